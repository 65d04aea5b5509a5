/*
 * Checks the flag that shouldDraw returns, which frames pass to the wallpaper as the hide-details
 * argument. A preview delegate always gets false. A home delegate follows the keyguard state,
 * which is built from the privacy display mode and the lock state. When it has no keyguard state,
 * it follows a motion detector that the test ticks. Both delegates share one service whose default
 * preferences get privacy_gesture_key "1" before they are built. The preview delegate reuses the
 * home delegate's keyguard state, so only the preview flag can differ.
 */
package app.wallpaper.render;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;

import app.input.gesture.KeyguardState;
import app.input.gesture.MotionDetector;

import com.jalteto.cryptobubbles.wallpaper.WallpaperService;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "hide details" decision that each frame passes to the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineDelegateTest {

    @Test
    public void hideDetailsByPreviewGestureAndLockState() {
        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        PreferenceManager.getDefaultSharedPreferences(service).edit().putString("privacy_gesture_key", "1").commit();
        WallpaperEngineDelegate preview = new WallpaperEngineDelegate(service, true, () -> Unit.INSTANCE);
        WallpaperEngineDelegate home = new WallpaperEngineDelegate(service, false, () -> Unit.INSTANCE);
        // With neither a keyguard state nor a motion detector assigned yet, the home delegate
        // reports false.
        assertEquals(false, home.shouldDraw());

        // privacy display: 0 hides on the lock screen, 2 on the home screen
        for (int mode : new int[] {0, 2, 3}) {
            for (boolean locked : new boolean[] {true, false}) {
                // The shadowed keyguard manager gets the lock flag before the KeyguardState for
                // this combination is built.
                shadowOf((KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(locked);
                home.keyguardState = new KeyguardState(service, mode);
                preview.keyguardState = home.keyguardState;
                // Expected result: mode 0 hides only when locked, mode 2 only when unlocked, and
                // mode 3 in both cases. For example, mode 2 with locked false gives true.
                boolean hide = mode == 0 ? locked : mode == 2 ? !locked : true;
                assertEquals("mode " + mode + " locked " + locked, hide, home.shouldDraw());
                assertEquals(false, preview.shouldDraw());
            }
        }

        // Clearing the keyguard state hands the decision to the motion detector: a new detector
        // makes the home delegate hide, and one tick switches it back to false.
        home.keyguardState = null;
        home.motionDetector = new MotionDetector(service, new Handler(), new app.render.config.Config(service, 720, 1280));
        assertEquals(true, home.shouldDraw());
        MotionDetector.Companion.tick(home.motionDetector);
        assertEquals(false, home.shouldDraw());
        preview.motionDetector = new MotionDetector(service, new Handler(), new app.render.config.Config(service, 720, 1280));
        // A preview delegate stays false even with its own motion detector.
        assertEquals(false, preview.shouldDraw());
    }
}
