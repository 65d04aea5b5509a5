/*
 * Wallpaper service that gives each wallpaper instance its own BubblesEngine.
 */
package com.jalteto.cryptobubbles.wallpaper;

public final class WallpaperService extends android.service.wallpaper.WallpaperService {
   @Override
   public Engine onCreateEngine() {
      return new BubblesEngine(this);
   }
}
