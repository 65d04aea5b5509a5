/*
 * Lazy initializer for an engine's delegate: each call builds a new delegate from the engine's
 * service, its preview flag and its frame callback.
 */
package com.jalteto.cryptobubbles.wallpaper;

import app.wallpaper.render.WallpaperEngineDelegate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EngineDelegateFactory extends Lambda implements Function0 {
   public final BubblesEngine engine;

   public EngineDelegateFactory(BubblesEngine engine) {
      super(0);
      this.engine = engine;
   }

   @Override
   public Object invoke() {
      return new WallpaperEngineDelegate(this.engine.wallpaperService, this.engine.isPreview(), this.engine.frameCallback);
   }
}
