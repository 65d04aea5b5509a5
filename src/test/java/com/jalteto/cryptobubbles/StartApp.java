/*
 * Runs the app once under Robolectric and saves PNG snapshots to target/start. FreeMainActivity
 * starts from the launcher intent with a local functions server and Picasso's provider in place.
 * Each bottom-navigation tab is selected and the decor view is drawn. A wallpaper engine is then
 * taken through surface creation, sizing and visibility before 90 frames are drawn onto one 1080
 * by 1920 bitmap. The server is stopped in finally, so a failure at any step still releases it.
 * The qualifiers fix the screen at 411 by 891 dp at xxhdpi, giving the snapshots a set size.
 */
package com.jalteto.cryptobubbles;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.wallpaper.render.WallpaperEngineDelegate;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalteto.cryptobubbles.wallpaper.BubblesEngine;
import com.jalteto.cryptobubbles.wallpaper.WallpaperEngineTest;
import com.jalteto.cryptobubbles.wallpaper.WallpaperService;
import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.squareup.picasso.PicassoProvider;

import functionsserver.FunctionsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, the Android host here (README: the start command): the functions server
 * stand-in runs on a free loopback port, FreeMainActivity opens through the manifest's launcher intent, each tab is
 * shown and one wallpaper frame is drawn; a PNG of each lands in target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperEngineTest.ShadowEngine.class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * A relative path, resolved against the working directory. mkdirs creates it before the first
     * save.
     */
    static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        // Port 0 lets the server choose a free port. The returned port forms the base URL in the
        // system property.
        System.setProperty("functions.base.url", "http://127.0.0.1:" + FunctionsServer.start(0));
        Robolectric.setupContentProvider(PicassoProvider.class);
        OUT.mkdirs();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            FreeMainActivity activity = Robolectric.buildActivity(FreeMainActivity.class, launch).setup().get();
            BottomNavigationView nav = activity.findViewById(R.id.nav);
            // Tab ids and file names are matched by index.
            int[] tabs = {R.id.nav_wallpaper, R.id.nav_portfolio, R.id.nav_settings};
            String[] names = {"wallpaper-tab", "portfolio-tab", "settings-tab"};
            for (int i = 0; i < tabs.length; i++) {
                nav.setSelectedItemId(tabs[i]);
                // The condition is never true, so each tab gets the full 3000 ms to load before
                // its snapshot.
                settle(() -> false, 3000);
                save(snapshot(activity.getWindow().getDecorView()), names[i]);
            }

            WallpaperService service = Robolectric.setupService(WallpaperService.class);
            BubblesEngine engine = (BubblesEngine) service.onCreateEngine();
            // Calls follow the surface lifecycle in order (created, sized to 1080 by 1920, then
            // visible) before the delegate is read.
            engine.onSurfaceCreated(engine.getSurfaceHolder());
            engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, 1080, 1920);
            engine.onVisibilityChanged(true);
            WallpaperEngineDelegate delegate = engine.getDelegate();
            // Waits up to 30 s until the config and wallpaper exist and no refresh is running.
            // Otherwise draw would read a null.
            settle(() -> delegate.config != null && delegate.bubbleWallpaper != null && !WallpaperEngineDelegate.running,
                    30000);
            Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            // Bubbles move one step per frame: three seconds at 30 fps spread them from the centre.
            for (int i = 0; i < 90; i++) {
                // shouldDraw supplies the hide-details argument, as it does for live frames.
                delegate.bubbleWallpaper.draw(new Canvas(frame), delegate.config, delegate.shouldDraw());
            }
            save(frame, "wallpaper-frame");
            // Hiding the engine and destroying its surface takes it back down before the server
            // stops.
            engine.onVisibilityChanged(false);
            engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        } finally {
            FunctionsServer.stop();
        }
    }

    /**
     * Lets settle take lambdas such as "() -> false".
     */
    interface Condition {
        boolean met();
    }

    /** Runs the main looper while background work (price calls, database, coroutines) finishes. */
    static void settle(Condition done, long maxMillis) throws InterruptedException {
        // Polls until done or maxMillis: each round gives 50 ms of looper time and 20 ms of real
        // sleep. On timeout it returns quietly after a last idle.
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the view at its laid-out size. A view with zero width or height makes createBitmap
     * throw.
     */
    static Bitmap snapshot(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Overwrites any earlier PNG of the same name and prints its absolute path.
     */
    static void save(Bitmap bitmap, String name) throws IOException {
        File file = new File(OUT, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
