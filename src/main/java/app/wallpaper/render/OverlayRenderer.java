/*
 * Draws the localized "updating" message over the wallpaper, but only while
 * WallpaperEngineDelegate's shared running flag is set. Paint, text and vertical position are
 * computed once in the constructor, so each draw call only reads them.
 */
package app.wallpaper.render;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import core.util.ext.Helpers;

import app.data.chart.PaintFactory;

public final class OverlayRenderer {
    public final Paint paint;
    public final String text;
    public final float textY;

    public OverlayRenderer(Context context, Typeface font) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        if (font == null) {
            Intrinsics.checkNotNullParameter(font, "font");
            throw null;
        }
        paint = PaintFactory.INSTANCE.createTitlePaint(font);
        text = context.getString(R.string.updating);
        // The baseline sits 200 dp from the top, converted to pixels once for the device density.
        textY = Helpers.dpToPx(200.0F);
    }

    public final void draw(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            throw null;
        }
        if (WallpaperEngineDelegate.Companion.isRunning()) {
            // x is the canvas midpoint, for example 540 on a 1080-pixel-wide canvas. Where the
            // text lands relative to that point depends on the paint's alignment.
            canvas.drawText(text, canvas.getWidth() / 2.0F, textY, paint);
        }
    }
}
