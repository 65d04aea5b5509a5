/*
 * Fixed palette of background colors, each holding a color resource, a label string resource and
 * an accent flag; the six entries from PURPLE onward are accents and the rest are not.
 */
package app.settings.colors;

import com.jalteto.wallpaper.cryptobubbles.free.R;

public enum ColorPreset {
    /**
     * Declaration order fixes each entry's ordinal and its place in values(), so inserting an
     * entry shifts every later one.
     */
    BLACK(R.color.black, R.string.background_color_black, false),
    /**
     * These two entries hold 0 for both resource ids, unlike every other entry.
     */
    PLACEHOLDER_1(0, 0, false),
    PLACEHOLDER_2(0, 0, false),
    GRAY_LIGHT(R.color.gray_1, R.string.background_color_gray_light, false),
    GRAY(R.color.gray_2, R.string.background_color_gray, false),
    GRAY_DARK(R.color.gray_3, R.string.background_color_gray_dark, false),
    BLUE_GRAY_LIGHT(R.color.bluegray_1, R.string.background_color_blue_gray_light, false),
    BLUE_GRAY(R.color.bluegray_2, R.string.background_color_blue_gray, false),
    BLUE_GRAY_DARK(R.color.bluegray_3, R.string.background_color_blue_gray_dark, false),
    PURPLE(R.color.purple, R.string.background_color_purple, true),
    INDIGO(R.color.indigo, R.string.background_color_indigo, true),
    TEAL(R.color.teal, R.string.background_color_teal, true),
    PINK(R.color.pink, R.string.background_color_pink, true),
    CYAN(R.color.cyan, R.string.background_color_cyan, true),
    ORANGE(R.color.orange, R.string.background_color_orange, true);
    
    public final int colorRes;
    public final int labelRes;
    public final boolean accent;

    ColorPreset(int colorRes, int labelRes, boolean accent) {
        this.colorRes = colorRes;
        this.labelRes = labelRes;
        this.accent = accent;
    }
}
