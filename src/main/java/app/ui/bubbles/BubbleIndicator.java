/*
 * Four choices for what a bubble indicates, each carrying a label string resource and an editable
 * flag that it exposes through the PickerItem getters, so list widgets can show them. The 30-day
 * and portfolio entries are editable; the 24h and 7d ones are not.
 */
package app.ui.bubbles;

import kotlin.collections.CollectionsKt;

import com.jalteto.wallpaper.cryptobubbles.free.R;


import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import app.settings.list.PickerItem;

public enum BubbleIndicator implements PickerItem {
    PRICE_CHANGE_24H(R.string.bubble_indicator_24h, false), PRICE_CHANGE_7D(R.string.bubble_indicator_7d, false),
    PRICE_CHANGE_30D(R.string.bubble_indicator_30d, true), PORTFOLIO_PERFORMANCE(
        R.string.bubble_indicator_portfolio_performance, true
    );

    public static final Companion Companion = new Companion(null);
    public final int labelResId;
    public final boolean editable;

    BubbleIndicator(int labelResId, boolean editable) {
        this.labelResId = labelResId;
        this.editable = editable;
    }

    @Override
    public int getLabelResId() {
        return labelResId;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        /**
         * Builds a new list of all four constants in declaration order, which holds the same
         * contents as values().
         */
        public final List<BubbleIndicator> getAll() {
            return CollectionsKt.listOf(new BubbleIndicator[]{
                PRICE_CHANGE_24H, PRICE_CHANGE_7D, PRICE_CHANGE_30D, PORTFOLIO_PERFORMANCE
            });
        }
    }
}
