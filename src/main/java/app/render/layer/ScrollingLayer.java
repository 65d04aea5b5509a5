package app.render.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.bubbles.BubbleStyle;
import app.render.config.Config;

import b.f.a.v;
import b.f.a.z;

import h.p.c.i_2;

public final class ScrollingLayer implements Layer {

    public float offsetY;
    public Bitmap bitmap;

    public ScrollingLayer(int resId, int targetWidth, int targetHeight) {
        z request = v.a().a(resId);
        request.b_4.a(targetWidth, targetHeight);
        bitmap = request.a();
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            i_2.a("canvas");
            throw null;
        }

        Bitmap bmp = bitmap;
        if (bmp != null) {
            canvas.drawBitmap(bmp, 0f, offsetY, null);
            // A second copy one bitmap height above tiles with the first, so no gap shows while
            // scrolling.
            canvas.drawBitmap(bmp, 0f, offsetY - bmp.getHeight(), null);
        }
    }

    @Override
    public void update(Config config) {
        if (config == null) {
            i_2.a("config");
            throw null;
        }

        Bitmap bmp = bitmap;
        if (bmp != null) {
            // Moves by the stroke width per update and wraps to 0 after one full bitmap height,
            // which keeps both copies seamless.
            offsetY += BubbleStyle.getStrokeWidth();
            if (offsetY >= bmp.getHeight()) {
                offsetY = 0f;
            }
        }
    }
}
