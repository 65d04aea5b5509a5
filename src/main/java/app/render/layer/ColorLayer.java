/*
 * Fills the whole canvas with one color, resolved from the color resource once at construction.
 * update changes nothing, so the color stays fixed for the layer's life.
 */
package app.render.layer;

import android.content.res.Resources;
import android.graphics.Canvas;

import app.render.config.Config;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ColorLayer implements Layer {

    public final int colorId;
    public final int color;

    public ColorLayer(Resources resources, int colorId) {
        if (resources == null) {
            Intrinsics.checkNotNullParameter(resources, "resources");
            throw null;
        }

        this.colorId = colorId;

        // A null theme resolves the resource without theme attributes, and an unknown id throws
        // Resources.NotFoundException.
        color = ResourcesCompat.getColor(resources, colorId, null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            throw null;
        }
        canvas.drawColor(color);
    }

    @Override
    public void update(Config config) {
        if (config == null) {
            Intrinsics.checkNotNullParameter(config, "config");
            throw null;
        }
        // Do nothing
    }
}
