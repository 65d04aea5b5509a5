/*
 * Draws single wallpaper frames onto a 2000 by 2000 bitmap and checks pixels: the colour
 * background, the portfolio graph line, the bubble fills and their edges, white detail text, and
 * the background type (pattern or a user image). Each test writes preferences first, then starts
 * an engine through BubblesEngineTest's helpers and takes its delegate. BubblesEngineTest.prepare
 * and finish wrap every test. draw then places the bubbles and renders one frame with the
 * delegate's config. Native graphics mode lets the canvas produce real pixels that getPixel can
 * read.
 */
package app.wallpaper.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.render.bubble.Bubble;
import app.settings.ui.SettingsFragment;

import com.jalteto.cryptobubbles.wallpaper.BubblesEngine;
import com.jalteto.cryptobubbles.wallpaper.BubblesEngineTest;
import com.jalteto.cryptobubbles.wallpaper.WallpaperEngineTest;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import functionsserver.FunctionsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Frames that the engine's wallpaper draws on a bitmap canvas, after the engine's own refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperEngineTest.ShadowEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * Side of both the test bitmap and the engine surface. Quadrant centres lie at SIZE / 4 = 500
     * and 3 * SIZE / 4 = 1500.
     */
    static final int SIZE = 2000;
    /**
     * Default preferences of the Robolectric application, edited before an engine starts so it
     * picks the values up.
     */
    SharedPreferences prefs;
    /**
     * Set by each test after its preferences are written. The delegate comes from this engine.
     */
    BubblesEngine engine;
    WallpaperEngineDelegate delegate;

    @Before
    public void setUp() throws Exception {
        BubblesEngineTest.prepare();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        BubblesEngineTest.finish();
    }

    /** Bubbles put apart at the quadrant centres, then one frame. */
    Bitmap draw(boolean hideDetails) {
        // Bubble i goes to column i % 2 and row i / 2: bubble 0 at (500, 500), 1 at (1500, 500), 2
        // at (500, 1500), 3 at (1500, 1500). A fifth would land at y 2500, below the bitmap.
        int i = 0;
        for (Bubble b : delegate.bubbleWallpaper.bubbles) {
            b.center.set(SIZE / 4 + SIZE / 2 * (i % 2), SIZE / 4 + SIZE / 2 * (i++ / 2));
        }
        // A fresh bitmap per frame, so nothing from an earlier draw remains.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        delegate.bubbleWallpaper.draw(new Canvas(bitmap), delegate.config, hideDetails);
        return bitmap;
    }

    /**
     * Scans the half-open box [left, right) by [top, bottom) for exactly opaque white. Antialiased
     * near-white pixels do not count.
     */
    static boolean hasWhite(Bitmap bitmap, int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void drawsColorBackgroundFlatGraphOverlayAndSignedBubbles() throws Exception {
        // Written before startEngine so the engine draws with these colours.
        prefs.edit().putString("background_color_key", "TEAL").putString("portfolio_graph_key", "ORANGE").commit();
        engine = BubblesEngineTest.startEngine(SIZE, SIZE);
        delegate = engine.getDelegate();
        int teal = RuntimeEnvironment.getApplication().getColor(R.color.teal);
        int orange = RuntimeEnvironment.getApplication().getColor(R.color.orange);

        Bitmap frame = draw(false);
        // Pixel (5, 5) lies outside every quadrant bubble, so it shows the background colour.
        assertEquals(teal, frame.getPixel(5, 5));
        // no price history: a flat line at the bottom eighth
        assertEquals(orange, frame.getPixel(SIZE / 2, SIZE * 7 / 8));
        // With details shown, this band (y 150 to 200, x 850 to 1150) has no white. The
        // hidden-details frame below must have white there.
        assertFalse(hasWhite(frame, SIZE / 2 - 150, 150, SIZE / 2 + 150, 200));
        // Four bubbles fill the four quadrant positions exactly.
        assertEquals(4, delegate.bubbleWallpaper.bubbles.size());
        for (Bubble b : delegate.bubbleWallpaper.bubbles) {
            // Samples at 0.9 and 1.1 radii left of centre. For example, with radius 200 at (1500,
            // 500), x 1320 is inside and x 1280 is outside.
            int inside = frame.getPixel((int) (b.center.x - 0.9f * b.radius), (int) b.center.y);
            int outside = frame.getPixel((int) (b.center.x - 1.1f * b.radius), (int) b.center.y);
            assertEquals(b.title, b.color, inside);
            assertEquals(b.title, teal, outside);
            // A positive value must give a fill with some green and no red, and a zero or negative
            // value must not.
            assertEquals(b.title, b.value > 0, Color.green(inside) > 0 && Color.red(inside) == 0);
            // A 40 px wide strip from a third of the radius above the centre down to the centre
            // must hold white text.
            assertTrue(b.title, hasWhite(frame, (int) b.center.x - 20, (int) (b.center.y - b.radius / 3),
                    (int) b.center.x + 20, (int) b.center.y));
        }

        // The static running flag is raised only around this draw and lowered right after. Settle
        // conditions in this document wait for it to be false.
        WallpaperEngineDelegate.running = true;
        frame = draw(true);
        WallpaperEngineDelegate.running = false;
        assertTrue(hasWhite(frame, SIZE / 2 - 150, 150, SIZE / 2 + 150, 200));
        for (Bubble b : delegate.bubbleWallpaper.bubbles) {
            // With details hidden, the bubble centre shows the background colour instead of the
            // fill.
            assertEquals(b.title, teal, frame.getPixel((int) b.center.x, (int) b.center.y));
        }
    }

    @Test
    public void flatHistoryDrawsTheGraphAtTheBottomEighth() throws Exception {
        // The server is stopped before the engine starts, which leaves no bubbles and no price
        // history.
        FunctionsServer.stop();
        prefs.edit().putString("portfolio_graph_key", "ORANGE").commit();
        engine = BubblesEngineTest.startEngine(SIZE, SIZE);
        delegate = engine.getDelegate();
        engine.onVisibilityChanged(false);
        // No bubbles means the whole row at the bottom eighth is free to sample.
        assertEquals(0, delegate.bubbleWallpaper.bubbles.size());
        Bitmap frame = draw(false);
        int orange = RuntimeEnvironment.getApplication().getColor(R.color.orange);
        // Samples x = 5, 204, …, 1995 along row SIZE * 7 / 8 = 1750. Every one must be the graph
        // colour.
        for (int x = 5; x < SIZE; x += 199) {
            assertEquals(orange, frame.getPixel(x, SIZE * 7 / 8));
        }
    }

    @Test
    public void drawsTheHoneycombOrTheUsersImageByBackgroundType() throws Exception {
        // The CUSTOM type is expected to draw a pattern.
        prefs.edit().putString("background_type_key", "CUSTOM").commit();
        engine = BubblesEngineTest.startEngine(SIZE, SIZE);
        delegate = engine.getDelegate();
        Bitmap frame = draw(true);
        int pixel = frame.getPixel(SIZE / 2, SIZE / 2);
        boolean patterned = false;
        // The pattern is detected as any pixel along the middle row, taken every 7 px, that
        // differs from the centre pixel.
        for (int x = 0; x < SIZE; x += 7) {
            patterned |= frame.getPixel(x, SIZE / 2) != pixel;
        }
        assertTrue(patterned);

        // A 100 by 100 magenta PNG that the shadowed content resolver serves for the picker URI.
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // what the settings' document picker stores
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        // Switching to OWN and raising backgroundChanged makes the engine reload its background.
        // settle waits until the flag is cleared and no refresh is running.
        prefs.edit().putString("background_type_key", "OWN").putString("background_key", picture.toString()).commit();
        SettingsFragment.Companion.setBackgroundChanged(true);
        BubblesEngineTest.settle(() -> !SettingsFragment.Companion.getBackgroundChanged() && !WallpaperEngineDelegate.running);
        frame = draw(true);
        // Magenta in two opposite corners shows the 100 px image covers the whole 2000 px frame.
        assertEquals(Color.MAGENTA, frame.getPixel(5, 5));
        assertEquals(Color.MAGENTA, frame.getPixel(SIZE - 5, SIZE - 5));
    }
}
