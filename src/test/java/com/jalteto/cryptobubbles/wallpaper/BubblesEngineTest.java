/*
 * Robolectric tests that drive BubblesEngine through the wallpaper host's callbacks (create,
 * surface, visibility, destroy, touch) and check the frames it queues on the main looper, the
 * refreshes it starts and the gestures it answers. The static helpers are shared with other tests:
 * prepare resets process-wide state and must run first, and finish must run last, after any
 * refresh has ended. A refresh runs on other threads and is seen only through the static
 * WallpaperEngineDelegate.running flag, so the tests wait on it with settle, which also advances
 * the paused main looper.
 */
package com.jalteto.cryptobubbles.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.input.gesture.KeyguardState;
import app.input.gesture.PowerSaveMonitor;
import app.render.bubble.Bubble;
import app.settings.ui.SettingsFragment;
import app.wallpaper.render.WallpaperEngineDelegate;

import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase;
import com.jalteto.cryptobubbles.app.database.PortfolioEntry;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import functionsserver.FunctionsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The engine as the wallpaper host drives it: surface and visibility callbacks, frames, refreshes, touches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperEngineTest.ShadowEngine.class)
public class BubblesEngineTest {
    Application context;
    SharedPreferences prefs;
    BubblesEngine engine;
    /**
     * Each test sets this before calling queuedFrames or titles, since both read it.
     */
    WallpaperEngineDelegate delegate;

    /** Functions server stand-in up; the process-wide state that the engine reads reset. */
    public static void prepare() throws Exception {
        // The base URL points at the local server on whatever port start returns.
        System.setProperty("functions.base.url", "http://127.0.0.1:" + FunctionsServer.start(0));
        // Picasso keeps a static singleton tied to the context it was built with; clearing it and
        // setting up PicassoProvider again binds it to this test's new Application.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A null instance makes getInstance build a new database for this test's context instead
        // of reusing the one finish closed.
        CryptoBubblesDatabase.instance = null;
        // A flag left true by an earlier test would look like a refresh in progress to the engine
        // and to settle.
        WallpaperEngineDelegate.running = false;
        SettingsFragment.Companion.setBackgroundChanged(false);
        // The default entries are shared objects that outlive a test, so prices fetched by an
        // earlier test are dropped from them.
        for (PortfolioEntry entry : app.render.config.Config.Companion.getDefaultPortfolioEntries()) {
            entry.cryptoDataList.clear();
        }
    }

    public static void finish() throws Exception {
        // Waits up to 30 s for a refresh to end first, so its threads do not reach a stopped
        // server or a closed database.
        settle(() -> !WallpaperEngineDelegate.running);
        FunctionsServer.stop();
        if (CryptoBubblesDatabase.instance != null) {
            CryptoBubblesDatabase.instance.close();
        }
    }

    static BubblesEngine newEngine() {
        // Each call gives a new engine that has had none of the host's callbacks yet.
        return (BubblesEngine) Robolectric.setupService(WallpaperService.class).onCreateEngine();
    }

    /** An engine created, sized and shown as the host does; its frames run until its first refresh ended. */
    public static BubblesEngine startEngine(int width, int height) throws Exception {
        BubblesEngine engine = newEngine();
        // Same order as the host: create, surface created, size, visible; becoming visible queues
        // the first frame, which starts the refresh.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, width, height);
        engine.onVisibilityChanged(true);
        // Both parts are needed: running alone is already false before the first frame has started
        // the refresh.
        settle(() -> engine.getDelegate().bubbleWallpaper != null && !WallpaperEngineDelegate.running);
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    /**
     * Lets settle take a lambda over the test's state.
     */
    public interface Condition {
        boolean met();
    }

    /** Runs the main looper while the update's threads (prices, database) finish. */
    public static void settle(Condition done) throws InterruptedException {
        // Each pass runs 10 ms of fake time on the paused main looper, so due frames and posted
        // results are handled, then sleeps 20 ms of real time for the worker threads. It gives up
        // silently after 30 s of real time (at most 1500 passes, so at most 15 s of fake time) and
        // leaves a timeout to the asserts that follow.
        for (long end = System.currentTimeMillis() + 30000; !done.met() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        prepare();
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @After
    public void tearDown() throws Exception {
        finish();
    }

    /** The delays (ms from now) of the frames queued for the engine. */
    List<Long> queuedFrames() {
        List<Long> delays = new ArrayList<>();
        // Walks the queue's private message list by reflection, in order of due time; only
        // messages whose callback is the delegate's frameRunnable count, so a doubled or dropped
        // frame shows in the list's length.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() == delegate.frameRunnable) {
                // With the fake clock standing still, a frame posted 50 ms ahead gives 50.
                delays.add(m.getWhen() - SystemClock.uptimeMillis());
            }
        }
        return delays;
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Bubble b : delegate.bubbleWallpaper.bubbles) {
            titles.add(b.title);
        }
        return titles;
    }

    /** Taps with one or two fingers (the second lifts first), 150 ms apart. */
    void doubleTap(boolean twoFingers) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The second pointer has id 1 and x 100, so it differs from the first at 0, 0.
        props[1].id = 1;
        coords[1].x = 100;
        for (long tap : new long[] {t, t + 150}) {
            // Each tap is a DOWN at its start and an UP 50 ms later, all with the tap's start as
            // down time.
            engine.onTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            if (twoFingers) {
                // Pointer index 1 goes in the action's index bits (1 << 8), so this lifts the
                // second finger 40 ms into the tap while two pointers are reported.
                engine.onTouchEvent(MotionEvent.obtain(tap, tap + 40, MotionEvent.ACTION_POINTER_UP | 1 << 8, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            engine.onTouchEvent(MotionEvent.obtain(tap, tap + 50, MotionEvent.ACTION_UP, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** 250 ms of strong acceleration: one shake. */
    void shake() {
        // getDefaultSensor finds an accelerometer only after the test has added one, as
        // shakeTogglesHiddenDetailsAfterTheDelay does.
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Six readings of (20, 20, 20), about 34.6 m/s² in magnitude, stamped 0, 50, …, 250 ms
        // after the fake clock's now.
        for (int i = 0; i < 6; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {20, 20, 20})
                    .setTimestamp(SystemClock.elapsedRealtimeNanos() + i * 50_000_000L).build());
        }
    }

    @Test
    public void surfaceAndVisibilityDriveOneFrameChainAndDestroyTwice() throws Exception {
        // onCreate is not called here, so only the surface and visibility callbacks are exercised.
        engine = newEngine();
        delegate = engine.getDelegate();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, 720, 1280);
        assertEquals(Arrays.asList(720, 1280), Arrays.asList(delegate.width, delegate.height));
        engine.onVisibilityChanged(true);
        // Becoming visible queues one frame due at once; running it queues the next 50 ms ahead,
        // the delay used while no config exists.
        assertEquals(Arrays.asList(0L), queuedFrames());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(50L), queuedFrames());

        settle(() -> delegate.bubbleWallpaper != null && !WallpaperEngineDelegate.running);
        assertEquals(Arrays.asList("BTC", "LTC", "ETH", "XMR"), titles());
        // Advancing exactly the first frame's delay runs that one frame; with the refreshed config
        // it queues the next 33 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(queuedFrames().get(0)));
        assertEquals(Arrays.asList(33L), queuedFrames());

        // A new size clears the config and the wallpaper, which were built for 720 × 1280.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, 1080, 1920);
        assertEquals(1080, delegate.width);
        assertNull(delegate.config);
        assertNull(delegate.bubbleWallpaper);
        engine.onVisibilityChanged(false);
        assertEquals(Arrays.asList(), queuedFrames());
        // A second destroy must not fail; afterwards the power-save monitor is released and the
        // delegate's job is cancelled.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertNull(delegate.powerSaveMonitor);
        assertTrue(delegate.job.isCancelled());
    }

    @Test
    public void firstFrameRefreshesBubblesOfTheWallpaperEntriesWithFetchedPrices() throws Exception {
        // The last argument decides inclusion: DOGE and SOL have true and become bubbles, ADA has
        // false and does not.
        for (PortfolioEntry entry : new PortfolioEntry[] {new PortfolioEntry(0, "DOGE", 10, 1, true),
                new PortfolioEntry(0, "SOL", 10, 1, true), new PortfolioEntry(0, "ADA", 10, 1, false)}) {
            // insertEntry is a suspend function, so it is called through runBlocking with the
            // continuation Kotlin passes to the lambda.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> CryptoBubblesDatabase.getInstance(context).portfolioEntryDao().insertEntry(entry, c));
        }
        prefs.edit().putString("fps_key", "25").commit();

        engine = startEngine(720, 1280);
        delegate = engine.getDelegate();
        assertEquals(25, delegate.config.getFps());
        assertEquals(Arrays.asList("DOGE", "SOL"), titles());
        for (Bubble b : delegate.bubbleWallpaper.bubbles) {
            assertTrue(b.label, b.label.endsWith("%"));
        }
    }

    @Test
    public void refreshStartsWhenIntervalPassedSettingsChangedOrNoBubbles() throws Exception {
        engine = startEngine(720, 1280);
        delegate = engine.getDelegate();
        // Update-interval codes 0 to 5 and their intervals in ms: 5 min, 10 min, 30 min, 1 h, 12
        // h, 24 h.
        long[] intervals = {300000L, 600000L, 1800000L, 3600000L, 43200000L, 86400000L};
        for (int code = 0; code < intervals.length; code++) {
            prefs.edit().putString("update_interval_key", String.valueOf(code)).commit();
            // The config reads the preferences when built, so it is rebuilt after each change.
            delegate.config = new app.render.config.Config(context, 720, 1280);
            // Exactly one interval ago is not yet due and one ms more is: for code 0, 300000 ms
            // since the last update starts nothing and 300001 ms starts a refresh.
            delegate.lastUpdateTime = SystemClock.elapsedRealtime() - intervals[code];
            BubblesEngine.refreshIfDue(engine);
            assertFalse("code " + code, WallpaperEngineDelegate.running);
            delegate.lastUpdateTime--;
            BubblesEngine.refreshIfDue(engine);
            assertTrue("code " + code, WallpaperEngineDelegate.running);
            settle(() -> !WallpaperEngineDelegate.running);
        }

        // A changed background forces a refresh whatever the time, and the flag is cleared once
        // the refresh ends.
        SettingsFragment.Companion.setBackgroundChanged(true);
        BubblesEngine.refreshIfDue(engine);
        assertTrue(WallpaperEngineDelegate.running);
        settle(() -> !WallpaperEngineDelegate.running);
        assertFalse(SettingsFragment.Companion.getBackgroundChanged());

        // With no bubbles a refresh starts although the last one just ended; finish waits for it.
        delegate.bubbleWallpaper.bubbles.clear();
        BubblesEngine.refreshIfDue(engine);
        assertTrue(WallpaperEngineDelegate.running);
    }

    @Test
    public void refreshFlagClearsWhenTheUpdateFailsOrIsCancelled() throws Exception {
        // A non-number fps makes the refresh fail; running must still clear and the config stay
        // unset.
        prefs.edit().putString("fps_key", "many").commit();
        engine = newEngine();
        BubblesEngine.refreshIfDue(engine);
        settle(() -> !WallpaperEngineDelegate.running);
        assertFalse(WallpaperEngineDelegate.running);
        assertNull(engine.getDelegate().config);

        prefs.edit().remove("fps_key").commit();
        // Destroying cancels the delegate's job, so this refresh is cancelled and must still clear
        // running.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        BubblesEngine.refreshIfDue(engine);
        settle(() -> !WallpaperEngineDelegate.running);
        assertFalse(WallpaperEngineDelegate.running);
    }

    @Test
    public void frameRateFollowsConfigBatterySaverAndHiddenDetails() throws Exception {
        engine = newEngine();
        delegate = engine.getDelegate();
        // visible is set directly and frameCallback invoked by hand, so each call queues exactly
        // one frame whose delay is checked.
        delegate.visible = true;
        WallpaperEngineDelegate.running = true; // no refresh from these frames
        engine.frameCallback.invoke();
        assertEquals(Arrays.asList(50L), queuedFrames());

        // The config parses the stored string, and 25 fps gives 1000 / 25 = 40 ms.
        prefs.edit().putString("fps_key", "25").commit();
        delegate.config = new app.render.config.Config(context, 720, 1280);
        engine.frameCallback.invoke();
        assertEquals(Arrays.asList(40L), queuedFrames());

        delegate.powerSaveMonitor = new PowerSaveMonitor(context);
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        context.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        // Idling delivers the broadcast to the monitor before the next frame, which then waits 100
        // ms.
        shadowOf(Looper.getMainLooper()).idle();
        engine.frameCallback.invoke();
        assertEquals(Arrays.asList(100L), queuedFrames());

        delegate.keyguardState = new KeyguardState(context, 2);
        engine.frameCallback.invoke();
        assertEquals(Arrays.asList(1000L), queuedFrames());

        // A CUSTOM background brings the delay back to 100 ms under the same keyguard state and
        // power saving.
        prefs.edit().putString("background_type_key", "CUSTOM").commit();
        delegate.config = new app.render.config.Config(context, 720, 1280);
        engine.frameCallback.invoke();
        assertEquals(Arrays.asList(100L), queuedFrames());
        // Cleared so finish does not wait 30 s for a refresh that never started.
        WallpaperEngineDelegate.running = false;
    }

    @Test
    public void twoFingerDoubleTapTogglesHiddenDetails() throws Exception {
        prefs.edit().putString("privacy_gesture_key", "1").commit();
        engine = startEngine(720, 1280);
        delegate = engine.getDelegate();
        // Engine.setTouchEventsEnabled(false) sets FLAG_NOT_TOUCHABLE in mWindowFlags, and with it
        // set the host would send no touches.
        int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertTrue(delegate.shouldDraw());
        doubleTap(true);
        assertFalse(delegate.shouldDraw());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        doubleTap(true);
        assertTrue(delegate.shouldDraw());
    }

    @Test
    public void shakeTogglesHiddenDetailsAfterTheDelay() throws Exception {
        // Robolectric has no sensors until one is added.
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        prefs.edit().putString("privacy_gesture_key", "2").putString("privacy_gesture_delay_key", "5000").commit();
        engine = startEngine(720, 1280);
        delegate = engine.getDelegate();
        assertTrue(delegate.shouldDraw());
        shake();
        // Hiding is immediate; a shake while hidden shows the details only after the 5000 ms
        // delay.
        assertFalse(delegate.shouldDraw());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shake();
        assertFalse(delegate.shouldDraw());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(delegate.shouldDraw());
    }

    @Test
    public void doubleTapOpensThePortfolio() throws Exception {
        engine = startEngine(720, 1280);
        doubleTap(false);
        Intent started = shadowOf(context).getNextStartedActivity();
        // The intent names the alias package + ".main" with to_portfolio set, and the package
        // manager resolves that alias to FreeMainActivity.
        assertEquals(context.getPackageName() + ".main", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("to_portfolio", false));
        assertEquals(com.jalteto.cryptobubbles.FreeMainActivity.class.getName(),
                context.getPackageManager().resolveActivity(started, 0).activityInfo.targetActivity);
    }
}
