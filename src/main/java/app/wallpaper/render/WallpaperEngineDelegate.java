/*
 * Holds per-engine state for the live wallpaper: the host service, the preview flag, a frame
 * callback wrapped in a Runnable for a Handler, a Client built from the service, and a coroutine
 * scope backed by its own Job. shouldDraw combines the preview flag, motion detection and keyguard
 * mode into one draw decision. unlockCanvas posts a finished frame. A static running flag, reached
 * through the Companion, is shared by every instance and read by OverlayRenderer.
 */
package app.wallpaper.render;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.jalteto.cryptobubbles.wallpaper.WallpaperService;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;


import app.bubbles.data.Client;
import app.input.gesture.KeyguardState;
import app.input.gesture.MotionDetector;
import app.input.gesture.PowerSaveMonitor;
import app.input.gesture.TapGestureDetector;
import app.render.config.Config;
import app.settings.ui.SettingsFragment;

public final class WallpaperEngineDelegate {
    /**
     * Static, so all delegates share one value; OverlayRenderer reads it through
     * Companion.isRunning.
     */
    public static boolean running;
    public static final Companion Companion = new Companion(null);
    public boolean visible;
    public Config config;
    public Wallpaper bubbleWallpaper;
    public long lastUpdateTime;
    public KeyguardState keyguardState;
    public MotionDetector motionDetector;
    public PowerSaveMonitor powerSaveMonitor;
    public TapGestureDetector tapGestureDetector;
    public final WallpaperService wallpaperService;
    public final boolean preview;
    public final Function0<Unit> frameAction;
    /** The one Runnable that posts and removes this delegate's frames; Handler matches callbacks by identity. */
    public final Runnable frameRunnable;
    public final Handler handler;
    public final Client client;
    public final CompletableJob job;
    public final CoroutineScope scope;
    public int width;
    public int height;
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    public WallpaperEngineDelegate(WallpaperService wallpaperService, boolean preview, Function0<Unit> runner) {
        if (wallpaperService == null) {
            Intrinsics.checkNotNullParameter(wallpaperService, "wallpaperService");
            throw null;
        }
        if (runner == null) {
            Intrinsics.checkNotNullParameter(runner, "runner");
            throw null;
        }
        this.wallpaperService = wallpaperService;
        this.preview = preview;
        this.frameAction = runner;
        frameRunnable = new FrameRunnable(runner);
        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // posted frames run on that thread. Constructing on a thread without a Looper throws.
        handler = new Handler();
        WallpaperService service = this.wallpaperService;
        if (service == null) {
            Intrinsics.checkNotNullParameter(service, "context");
            throw null;
        }
        client = new Client(service);
        // A Job with no parent, so cancelling it ends the coroutines of this scope only.
        job = JobKt.Job(null);
        CoroutineContext context = job;
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        // Adds a job to the context when it has none.
        scope = CoroutineScopeKt.CoroutineScope(context);
        // The size starts at 1080 by 1920 and keeps those values until these fields are
        // reassigned.
        width = 1080;
        height = 1920;
        // The anonymous listener forwards every change to onPreferencesChanged through the static
        // access$ bridge. The changed key is not used.
        preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                WallpaperEngineDelegate delegate = WallpaperEngineDelegate.this;
                Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
                WallpaperEngineDelegate.access$onPreferencesChanged(delegate, prefs);
            }
        };
    }

    /**
     * A preview never draws. Otherwise an enabled motion detector means draw. Without one, a
     * missing keyguardState means no draw. Keyguard mode 0 draws only while the keyguard is
     * locked, mode 2 draws only while it is unlocked, and any other mode always draws.
     */
    public final boolean shouldDraw() {
        boolean preview = this.preview;
        boolean result = false;
        if (!preview) {
            MotionDetector motionDetector = this.motionDetector;
            if (motionDetector == null || !motionDetector.enabled) {
                KeyguardState keyguardState = this.keyguardState;
                if (keyguardState == null) {
                    return result;
                }
                int mode = keyguardState.mode;
                if (mode != 0 ? mode == 2 && keyguardState.keyguardManager.isKeyguardLocked() : !keyguardState.keyguardManager.isKeyguardLocked()) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Static entry point the anonymous listener uses to reach onPreferencesChanged.
     */
    public static final void access$onPreferencesChanged(WallpaperEngineDelegate delegate, SharedPreferences prefs) {
        delegate.onPreferencesChanged(prefs);
    }

    public final void onPreferencesChanged(SharedPreferences prefs) {
        SettingsFragment.Companion.setBackgroundChanged(true);
        // The listener removes itself on the first change it sees, so each registration sets the
        // background-changed flag at most once.
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    public final void unlockCanvas(SurfaceHolder holder, Canvas canvas) {
        // A null canvas, as returned when locking fails, is skipped. Any exception from posting is
        // logged under tag "WP" and swallowed, so the caller's draw pass continues.
        if (canvas != null) {
            try {
                holder.unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                Log.e("WP", "Error unlocking canvas", e);
            }
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

        public final boolean isRunning() {
            return WallpaperEngineDelegate.running;
        }

        public final void setRunning(boolean running) {
            WallpaperEngineDelegate.running = running;
        }
    }
}
