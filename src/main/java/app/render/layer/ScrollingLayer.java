/*
 * Scrolls a resized image resource down the canvas in an endless loop. The constructor loads the
 * bitmap. update moves it down by BubbleStyle.strokeWidth and wraps at its height, and draw paints
 * two stacked copies so the part scrolled off the bottom reappears above.
 */
package app.render.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.bubbles.BubbleStyle;
import app.render.config.Config;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollingLayer implements Layer {

    public float offsetY;
    public Bitmap bitmap;

    public ScrollingLayer(int resId, int targetWidth, int targetHeight) {
        RequestCreator request = Picasso.get().load(resId);
        request.resize(targetWidth, targetHeight);
        try {
            // Picasso's get loads synchronously, blocking the constructing thread until the image
            // is decoded.
            bitmap = request.get();
        } catch (IOException e) {
            // Rethrown unchecked, as the load fails out of the constructor.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            throw null;
        }

        Bitmap bmp = bitmap;
        if (bmp != null) {
            canvas.drawBitmap(bmp, 0f, offsetY, null);
            // The second copy sits one bitmap height above the first. At offset 30 with height 100
            // the copies cover y -70 to 130, leaving no gap at the top.
            canvas.drawBitmap(bmp, 0f, offsetY - bmp.getHeight(), null);
        }
    }

    @Override
    public void update(Config config) {
        if (config == null) {
            Intrinsics.checkNotNullParameter(config, "config");
            throw null;
        }

        Bitmap bmp = bitmap;
        if (bmp != null) {
            offsetY += BubbleStyle.strokeWidth;
            if (offsetY >= bmp.getHeight()) {
                offsetY = 0f;
            }
        }
    }
}
