/*
 * Picks, at construction, the layer drawn behind the wallpaper from the render Config and keeps it
 * in background. It also stores black, read from resources, in color. The chosen layer is a
 * bitmap, a solid color, or a scrolling drawable sized to the given width and height.
 */
package app.wallpaper.render;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import androidx.core.content.res.ResourcesCompat;

import app.render.config.Config;
import app.render.layer.BitmapLayer;
import app.render.layer.ColorLayer;
import app.render.layer.Layer;
import app.render.layer.ScrollingLayer;
import app.settings.colors.BackgroundType;

public final class BackgroundRenderer {
    public final int color;
    public Layer background;

    public BackgroundRenderer(Config config, Resources resources, int width, int height) {
        if (config == null) {
            Intrinsics.checkNotNullParameter(config, "config");
            throw null;
        }
        if (resources == null) {
            Intrinsics.checkNotNullParameter(resources, "resources");
            throw null;
        }
        color = ResourcesCompat.getColor(resources, R.color.black, null);

        // While config.updateTime is still in the future, the bitmap in config.background is used
        // whatever background type is set. For example, an updateTime one minute ahead of now
        // skips the type switch entirely.
        if (config.updateTime > System.currentTimeMillis()) {
            background = new BitmapLayer(config.background);
        } else {
            BackgroundType type = config.getBackgroundType();
            Layer layer;
            // A null type makes this switch throw NullPointerException. Width and height matter
            // only for the CUSTOM scrolling layer.
            switch (type) {
                case COLOR:
                    layer = new ColorLayer(resources, config.backgroundColor.colorRes);
                    break;
                case OWN:
                    layer = new BitmapLayer(config.background);
                    break;
                case CUSTOM:
                    layer = new ScrollingLayer(R.drawable.honeycomb_bitcoin, width, height);
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            background = layer;
        }
    }
}
