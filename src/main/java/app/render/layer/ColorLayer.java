package app.render.layer;

import android.content.res.Resources;
import android.graphics.Canvas;

import app.render.config.Config;

import f.b.k.w;

import h.p.c.i_2;

public final class ColorLayer implements Layer {

    public final int colorId;
    public final int color;

    public ColorLayer(Resources resources, int colorId) {
        if (resources == null) {
            i_2.a("resources");
            throw null;
        }

        this.colorId = colorId;

        // The color is resolved once here, so every frame draws the value captured at
        // construction.
        color = w.a(resources, colorId);
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            i_2.a("canvas");
            throw null;
        }
        canvas.drawColor(color);
    }

    @Override
    public void update(Config config) {
        // A solid fill never changes, so update only checks its argument.
        if (config == null) {
            i_2.a("config");
            throw null;
        }
        // Do nothing
    }
}
