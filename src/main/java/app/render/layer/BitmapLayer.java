/*
 * Draws a bitmap at the canvas origin. If none is set, the first update that runs takes Config's
 * background.
 */
package app.render.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.render.config.Config;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLayer implements Layer {

    public Bitmap bitmap;

    public BitmapLayer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            throw null;
        }

        Bitmap bmp = bitmap;
        if (bmp != null) {
            canvas.drawBitmap(bmp, 0f, 0f, null);
        } else {
            // With drawColor's default source-over blending, a transparent color leaves the canvas
            // unchanged.
            canvas.drawColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void update(Config config) {
        if (config == null) {
            Intrinsics.checkNotNullParameter(config, "config");
            throw null;
        }

        // Fills only an empty slot, so a later change to config.background is not picked up.
        if (bitmap == null) {
            bitmap = config.background;
        }
    }
}
