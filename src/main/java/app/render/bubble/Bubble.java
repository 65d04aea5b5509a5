/*
 * Holds one bubble's title, displayed label, value and drawing state. The constructor gives the
 * bubble a random direction of travel at speed BubbleStyle.margin. The radius, color and the three
 * paints stay unset until update runs.
 */
package app.render.bubble;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.bubbles.BubbleStyle;
import app.data.chart.PaintFactory;

import kotlin.jvm.internal.Intrinsics;

public final class Bubble {

    public final String title;

    public String label;

    public float value;

    public float radius;
    public int color;

    public Paint strokePaint;
    public Paint titlePaint;
    public Paint labelPaint;

    public Rect bounds;
    public final PointF center;
    public final Vector velocity;

    public Bubble(String title, PointF center) {
        if (title == null) {
            Intrinsics.checkNotNullParameter(title, "title");
            throw null;
        }


        if (center == null) {
            Intrinsics.checkNotNullParameter(center, "center");
            throw null;
        }

        this.title = title;

        this.center = center;
        // A uniformly random angle gives a unit vector. normalize keeps it at length 1, then scale
        // sets its length to BubbleStyle.margin.
        double angle = Math.random() * Math.PI * 2;
        velocity = new Vector((float) Math.cos(angle), (float) Math.sin(angle))
                .normalize().scale(BubbleStyle.margin);

        this.label = "";
    }

    public final void update(String newValue, float value, float maxValue, Typeface font) {
        if (newValue == null) {
            Intrinsics.checkNotNullParameter(newValue, "newValue");
            throw null;
        }

        if (font == null) {
            Intrinsics.checkNotNullParameter(font, "font");
            throw null;
        }

        label = newValue;
        this.value = value;
        float change = this.value;
        float minSize = BubbleStyle.minSize;
        float maxSize = BubbleStyle.maxSize;
        // The radius grows linearly with the absolute value of value / maxValue. With minSize 10
        // and maxSize 50, a value of -2 and maxValue of 4 give 0.5 × 40 + 10 = 30; the sign of the
        // value does not matter here.
        radius = (Math.abs(change / maxValue) * (maxSize - minSize)) + minSize;
        color = PaintFactory.INSTANCE.getChangeColor(this.value, maxValue);
        titlePaint = PaintFactory.INSTANCE.createSubtitlePaint(radius, font);
        labelPaint = PaintFactory.INSTANCE.createCaptionPaint(radius, font);
        // The stroke paint is built from color, so color has to be computed first.
        strokePaint = PaintFactory.INSTANCE.createStrokePaint(color);
    }
}
