/*
 * Robolectric test that the wallpaper service creates a BubblesEngine and that the engine keeps a
 * single delegate, built as not a preview. ShadowEngine is applied here and in BubblesEngineTest.
 */
package com.jalteto.cryptobubbles.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService.Engine;

import app.wallpaper.render.WallpaperEngineDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The wallpaper service builds an engine, and the engine builds its delegate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperEngineTest.ShadowEngine.class)
public class WallpaperEngineTest {

    /** Stands for the wallpaper host, which tells an attached engine whether it is a preview. */
    @Implements(Engine.class)
    public static class ShadowEngine {
        /**
         * The framework method reads state set when the host attaches the engine, which engines
         * made in these tests never are; false is what an engine outside the preview sees.
         */
        @Implementation
        protected boolean isPreview() {
            return false;
        }
    }

    @Test
    public void serviceEngineBuildsItsDelegate() {
        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        Engine engine = service.onCreateEngine();
        assertTrue(engine instanceof BubblesEngine);

        WallpaperEngineDelegate delegate = ((BubblesEngine) engine).getDelegate();
        assertNotNull(delegate);
        // A second getDelegate returns the same object, so the delegate is made once per engine.
        assertSame(delegate, ((BubblesEngine) engine).getDelegate());
        assertFalse(delegate.preview);
    }
}
