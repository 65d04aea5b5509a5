/*
 * Drives one live wallpaper instance through a lazily built delegate that holds the surface size,
 * config, bubble scene, visibility, handler and coroutine scope. Every surface, visibility and
 * touch callback updates that delegate. Frames run as a runnable posted on the delegate's handler:
 * surface creation and becoming visible post it, while surface destruction and hiding remove it.
 * Each frame first calls refreshIfDue, which decides whether to launch a background data update. A
 * flag shared by every delegate stops a new update from launching while one is running.
 */
package com.jalteto.cryptobubbles.wallpaper;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.settings.ui.SettingsFragment;
import app.wallpaper.render.Wallpaper;
import app.wallpaper.render.FrameRunnable;
import app.wallpaper.render.WallpaperEngineDelegate;
import app.wallpaper.render.WallpaperUpdateTask;
import app.render.config.Config;
import app.input.gesture.MotionDetector;
import app.input.gesture.PowerSaveMonitor;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.concurrent.CancellationException;

public final class BubblesEngine extends android.service.wallpaper.WallpaperService.Engine {
   /**
    * Single-entry array holding the delegate property reference built in the static block.
    */
   public static final KProperty[] delegateProperties;
   public final WallpaperService wallpaperService;
   /**
    * Frame body handed to the delegate when it is built; it refreshes data, draws and reschedules
    * itself.
    */
   public final Function0<Unit> frameCallback = new FrameDrawLoop(this);
   /**
    * The delegate is built on the first getDelegate call and reused afterwards.
    */
   public final Lazy delegateLazy;

   public final WallpaperEngineDelegate getDelegate() {
      Lazy lazy = this.delegateLazy;
      return (WallpaperEngineDelegate)lazy.getValue();
   }

   @Override
   public void onCreate(SurfaceHolder surfaceHolder) {
      super.onCreate(surfaceHolder);
      // Touch events are off by default for an engine; the tap and two-finger gestures need them.
      setTouchEventsEnabled(true);
   }

   @Override
   public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      super.onSurfaceChanged(holder, format, width, height);
      WallpaperEngineDelegate delegate = this.getDelegate();
      // A new size invalidates the config and scene. With both null, frames skip drawing, and
      // refreshIfDue forces an update because the config is missing.
      delegate.width = width;
      delegate.height = height;
      delegate.config = null;
      delegate.bubbleWallpaper = null;
   }

   @Override
   public void onSurfaceCreated(SurfaceHolder holder) {
      super.onSurfaceCreated(holder);
      WallpaperEngineDelegate delegate = this.getDelegate();
      Handler handler = delegate.handler;
      // Removing first keeps at most one frame pending, even if the loop is already scheduled.
      handler.removeCallbacks(delegate.frameRunnable);
      handler.post(delegate.frameRunnable);
   }

   @Override
   public void onSurfaceDestroyed(SurfaceHolder holder) {
      super.onSurfaceDestroyed(holder);
      WallpaperEngineDelegate delegate = this.getDelegate();
      // Cleared first so the frame loop stops drawing and reposting.
      delegate.visible = false;
      PowerSaveMonitor powerSaveMonitor = delegate.powerSaveMonitor;
      if (powerSaveMonitor != null) {
         // Each helper is released and nulled, so a repeated teardown skips it.
         powerSaveMonitor.unregister(delegate.wallpaperService);
         delegate.powerSaveMonitor = null;
      }

      MotionDetector motionDetector = delegate.motionDetector;
      if (motionDetector != null) {
         motionDetector.stop();
         delegate.motionDetector = null;
      }

      Handler handler = delegate.handler;
      handler.removeCallbacks(delegate.frameRunnable);
      delegate.job.cancel((CancellationException)null);
   }

   @Override
   public void onTouchEvent(MotionEvent event) {
      WallpaperEngineDelegate delegate = this.getDelegate();
      // When a tap detector exists, it receives every event regardless of gesture mode.
      GestureDetector gestureDetector = delegate.tapGestureDetector;
      if (gestureDetector != null) {
         gestureDetector.onTouchEvent(event);
      }

      MotionDetector motionDetector = delegate.motionDetector;
      // Only gesture mode 1 feeds touches into its detector. Other modes and null events are ignored
      // here.
      if (motionDetector != null && motionDetector.gestureMode == 1 && event != null) {
         motionDetector.twoFingerDoubleTapDetector.onTouchEvent(event);
      }

   }

   @Override
   public void onVisibilityChanged(boolean visible) {
      super.onVisibilityChanged(visible);
      WallpaperEngineDelegate delegate = this.getDelegate();
      // Any change removes the pending frame, and only becoming visible posts a new one, so a
      // hidden wallpaper schedules no frames.
      delegate.visible = visible;
      Handler handler = delegate.handler;
      handler.removeCallbacks(delegate.frameRunnable);
      if (visible) {
         handler.post(delegate.frameRunnable);
      }

   }

   public BubblesEngine(WallpaperService wallpaperService) {
      // Engine is an inner class of the platform WallpaperService, so it must be constructed
      // against the owning service instance.
      wallpaperService.super();
      this.wallpaperService = wallpaperService;
      this.delegateLazy = LazyKt.lazy(new EngineDelegateFactory(this));
   }

   /** Drops an expired temporary pro timestamp and starts a data update once the configured interval has passed. */
   public static final void refreshIfDue(BubblesEngine engine) {
      WallpaperEngineDelegate delegate = engine.getDelegate();
      Config config = delegate.config;
      boolean isRefreshNecessary = false;
      if (config != null) {
         long updateTime = config.updateTime;
         // An updateTime of zero skips this check. Any non-zero time in the past removes the key
         // on every frame until the config changes.
         if (updateTime != 0L && updateTime < System.currentTimeMillis()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(delegate.wallpaperService);
            // The delegate's listener is registered before the edit so that it is notified of the
            // removal.
            prefs.registerOnSharedPreferenceChangeListener(delegate.preferenceChangeListener);
            prefs.edit().remove(delegate.wallpaperService.getString(R.string.temporary_pro_timestamp_key)).apply();
         }
      }

      // Static flag shared by all delegates; while it is set, no engine starts another update.
      if (!WallpaperEngineDelegate.running) {
         // A changed background or a missing config forces an update regardless of elapsed time.
         if (!SettingsFragment.Companion.getBackgroundChanged() && delegate.config != null) {
            Wallpaper bubbleWallpaper = delegate.bubbleWallpaper;
            // Only a built scene with bubbles waits for the interval; a missing or empty scene
            // forces an update.
            if (bubbleWallpaper != null && !bubbleWallpaper.bubbles.isEmpty()) {
               // Measured on the monotonic clock, so lastUpdateTime must come from elapsedRealtime
               // too.
               long elapsed = SystemClock.elapsedRealtime() - delegate.lastUpdateTime;
               Config currentConfig = delegate.config;
               Integer updateInterval;
               if (currentConfig != null) {
                  updateInterval = currentConfig.updateInterval;
               } else {
                  updateInterval = null;
               }

               // Interval codes map to periods: 0 is 5 minutes, 1 is 10 minutes, 2 is 30 minutes,
               // 4 is 12 hours and 5 is 24 hours. Code 3, null or any other code keeps 1 hour. For
               // example, with code 1 and 700000 ms elapsed, 700000 > 600000, so an update is due.
               long maxRefreshTime = 3600000L;
               if (updateInterval != null && updateInterval == 0) {
                  maxRefreshTime = 300000L;
               } else if (updateInterval != null && updateInterval == 1) {
                  maxRefreshTime = 600000L;
               } else if (updateInterval != null && updateInterval == 2) {
                  maxRefreshTime = 1800000L;
               } else if (updateInterval != null && updateInterval == 4) {
                  maxRefreshTime = 43200000L;
               } else if (updateInterval != null && updateInterval == 5) {
                  maxRefreshTime = 86400000L;
               }

               if (elapsed > maxRefreshTime) {
                  isRefreshNecessary = true;
               }
            } else {
               isRefreshNecessary = true;
            }
         } else {
            isRefreshNecessary = true;
         }

         if (isRefreshNecessary) {
            // Set before launching so frames that run before the task starts do not launch a
            // second update.
            WallpaperEngineDelegate.running = true;
            // Runs on Dispatchers.Default, off the main thread that draws frames.
            // Started atomically, so the task runs and clears the flag even when the delegate's job
            // is already cancelled.
            BuildersKt.launch(delegate.scope, Dispatchers.getDefault(), CoroutineStart.ATOMIC, new WallpaperUpdateTask(delegate, null));
         }

      }
   }

   static {
      PropertyReference1Impl delegateProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BubblesEngine.class), "delegate", "getDelegate()Lcom/jalteto/cryptobubbles/wallpaper/impl/WallpaperServiceEngineDelegate;");
      Reflection.property1(delegateProperty);
      delegateProperties = new KProperty[]{delegateProperty};
   }
}
