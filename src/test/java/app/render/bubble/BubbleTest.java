/*
 * Feeds one bubble a label, its indicator value and the largest indicator magnitude, then checks
 * its radius and its fill and stroke colours.
 */
package app.render.bubble;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;

import app.bubbles.BubbleStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bubble's size follows its indicator against the largest one, its colour the indicator's sign. */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest {

    @Test
    public void radiusAndColourFollowTheIndicator() {
        Bubble bubble = new Bubble("BTC", new PointF());
        float span = BubbleStyle.maxSize - BubbleStyle.minSize;

        // 4 against a largest magnitude of 8, passed as -8, puts the radius halfway: minSize +
        // span * 4 / 8. The positive value's colour has no red component.
        bubble.update("+4%", 4f, -8f, Typeface.DEFAULT);
        assertEquals(BubbleStyle.minSize + span / 2, bubble.radius, 0.01f);
        assertEquals(0, Color.red(bubble.color));
        assertEquals("+4%", bubble.label);

        bubble.update("-8%", -8f, -8f, Typeface.DEFAULT);
        // At the largest magnitude the radius reaches maxSize, and a negative value paints both
        // fill and stroke in negativeColor.
        assertEquals(BubbleStyle.maxSize, bubble.radius, 0.01f);
        assertEquals(BubbleStyle.negativeColor, bubble.color);
        assertEquals(BubbleStyle.negativeColor, bubble.strokePaint.getColor());

        // Zero gives the smallest radius and grey.
        bubble.update("0%", 0f, -8f, Typeface.DEFAULT);
        assertEquals(BubbleStyle.minSize, bubble.radius, 0.01f);
        assertEquals(Color.GRAY, bubble.color);
    }
}
