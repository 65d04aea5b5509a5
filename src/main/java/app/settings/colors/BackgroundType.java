/*
 * Lists the three background kinds a user can choose from, each with a label string resource and
 * an editable flag that are read through PickerItem; only OWN is editable.
 */
package app.settings.colors;

import app.settings.list.PickerItem;

import com.jalteto.wallpaper.cryptobubbles.free.R;

public enum BackgroundType implements PickerItem {
    COLOR(R.string.background_type_color, false),
    CUSTOM(R.string.background_type_custom, false),
    OWN(R.string.background_type_own, true);
    
    public final boolean editable;
    public final int labelRes;

    BackgroundType(int labelRes, boolean editable) {
        this.labelRes = labelRes;
        this.editable = editable;
    }

    @Override
    public int getLabelResId() {
        return this.labelRes;
    }

    @Override
    public boolean isEditable() {
        return this.editable;
    }
}
