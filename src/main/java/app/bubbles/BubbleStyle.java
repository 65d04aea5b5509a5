/*
 * Holds shared sizing and colour constants for bubbles: margins, padding, a minimum and maximum
 * size, a stroke width, and a darker and a brighter colour for each of negative and positive. The
 * values are static and are computed once when the class loads. The getters on the singleton
 * instance just return those statics.
 */
package app.bubbles;

import android.graphics.Color;

import core.util.ext.Helpers;

public final class BubbleStyle {
    /**
     * Gives callers of the instance getters one shared object; its getters and the static fields
     * return the same values.
     */
    public static final BubbleStyle instance = new BubbleStyle();


    public static final float margin = Helpers.dpToPx(5.0F);
    public static final float padding = Helpers.dpToPx(5.0F);

    public static final float minSize = Helpers.dpToPx(75.0F);

    public static final float maxSize = Helpers.dpToPx(225.0F);

    public static final int negativeColorDark = Color.parseColor("#600000");

    public static final int negativeColor = Color.parseColor("#ff0000");

    public static final int positiveColorDark = Color.parseColor("#006000");

    public static final int positiveColor = Color.parseColor("#00ff00");

    public static final float strokeWidth = Helpers.dpToPx(2.0F);


    public final float getMargin() {
        return margin;
    }

    public final float getPadding() {
        return padding;
    }

    public final float getMinSize() {
        return minSize;
    }

    public final float getMaxSize() {
        return maxSize;
    }

    public final int getNegativeColorDark() {
        return negativeColorDark;
    }

    public final int getNegativeColor() {
        return negativeColor;
    }

    public final int getPositiveColorDark() {
        return positiveColorDark;
    }

    public final int getPositiveColor() {
        return positiveColor;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }
}
