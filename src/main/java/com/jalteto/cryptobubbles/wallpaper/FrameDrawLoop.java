/*
 * Runs one frame of the wallpaper loop on the delegate's handler. It first checks whether a data
 * update is due, then draws only when a scene, a config and visibility are all present. It then
 * reposts itself with a delay taken from the chosen frame rate. The loop continues only while the
 * delegate stays visible.
 */
package com.jalteto.cryptobubbles.wallpaper;

import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import app.settings.colors.BackgroundType;
import app.wallpaper.render.Wallpaper;
import app.wallpaper.render.FrameRunnable;
import app.wallpaper.render.WallpaperEngineDelegate;
import app.render.config.Config;
import app.input.gesture.PowerSaveMonitor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FrameDrawLoop extends Lambda implements Function0 {
   public final BubblesEngine engine;

   public FrameDrawLoop(BubblesEngine engine) {
      super(0);
      this.engine = engine;
   }

   @Override
   public Object invoke() {
      BubblesEngine.refreshIfDue(this.engine);
      BubblesEngine bubblesEngine = this.engine;
      WallpaperEngineDelegate delegate = bubblesEngine.getDelegate();
      SurfaceHolder surfaceHolder = bubblesEngine.getSurfaceHolder();
      Canvas canvas = null;
      Wallpaper bubbleWallpaper = delegate.bubbleWallpaper;
      Config config = delegate.config;
      boolean visible = delegate.visible;
      // Visibility is read once and reused for rescheduling, so drawing and reposting agree within
      // this frame.
      if (bubbleWallpaper != null && config != null && visible) {
         try {
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
               bubbleWallpaper.draw(canvas, config, delegate.shouldDraw());
            }
         } catch (Exception e) {
            Log.e("WP", "Error using canvas", e);
         } finally {
            // Runs even after a failed lock or draw, handing a possibly null canvas to the
            // delegate to unlock; drawing errors are only logged.
            delegate.unlockCanvas(surfaceHolder, canvas);
         }
      }

      Handler handler = delegate.handler;
      // Clears any other pending frame so only the one posted below remains.
      handler.removeCallbacks(delegate.frameRunnable);
      if (visible) {
         Runnable runnable = delegate.frameRunnable;
         // The default 1 fps applies only when details are hidden outside the preview.
         int fps = 1;
         selectFps: {
            // With no config nothing draws, so the loop polls at 20 fps, every 50 ms, until a
            // config appears.
            if (config == null) {
               fps = 20;
            } else if (!delegate.preview) {
               if (delegate.shouldDraw()) {
                  Config currentConfig = delegate.config;
                  // hidden details redraw once per second unless a custom background is shown
                  if ((currentConfig != null ? currentConfig.getBackgroundType() : null) != BackgroundType.CUSTOM) {
                     break selectFps;
                  }
               }

               PowerSaveMonitor powerSaveMonitor = delegate.powerSaveMonitor;
               // Outside the preview, power-save mode replaces the configured rate with 10 fps.
               if (powerSaveMonitor != null && powerSaveMonitor.powerSaveMode) {
                  fps = 10;
               } else {
                  fps = config.getFps();
               }
            } else {
               fps = config.getFps();
            }
         }

         // The delay is in whole milliseconds: 1 fps waits 1000 ms, 10 fps waits 100 ms and 30 fps
         // waits 33 ms.
         handler.postDelayed(runnable, 1000L / fps);
      }

      return Unit.INSTANCE;
   }
}
