/*
 * A drawable layer: draw paints it and update refreshes it from Config.
 */
package app.render.layer;

import android.graphics.Canvas;

import app.render.config.Config;

public interface Layer {
    void draw(Canvas canvas);

    void update(Config config);
}
