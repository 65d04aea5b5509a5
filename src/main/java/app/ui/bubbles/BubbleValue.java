/*
 * Six choices for the value a bubble shows, each with a label string resource, an editable flag
 * surfaced through PickerItem, and a key string. The three price-change entries use keys that name
 * their span, while PRICE, PORTFOLIO and PORTFOLIO_PERFORMANCE all use "price".
 */
package app.ui.bubbles;

import kotlin.collections.CollectionsKt;

import com.jalteto.wallpaper.cryptobubbles.free.R;


import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import app.settings.list.PickerItem;

public enum BubbleValue implements
    PickerItem {
    PRICE_CHANGE_24H(R.string.bubble_value_24h, false, "price_change_24h"),
    PRICE_CHANGE_7D(R.string.bubble_value_7d, false, "price_change_7d"),
    PRICE_CHANGE_30D(R.string.bubble_value_30d, true, "price_change_30d"),
    PRICE(R.string.bubble_value_price, true, "price"),
    /**
     * These three constants share the key "price", so a lookup by key alone cannot tell them
     * apart.
     */
    PORTFOLIO(R.string.bubble_value_portfolio, true, "price"),
    PORTFOLIO_PERFORMANCE(R.string.bubble_value_portfolio_performance, true, "price");

    public static final Companion Companion = new Companion(null);
    public final int labelResId;
    public final boolean editable;
    public final String key;

    BubbleValue(int labelResId, boolean editable, String key) {
        this.labelResId = labelResId;
        this.editable = editable;
        this.key = key;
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
         * Lists four constants: the three price-change entries and PORTFOLIO_PERFORMANCE. PRICE
         * and PORTFOLIO are not in this list.
         */
        public final List<BubbleValue> getAll() {
            return CollectionsKt.listOf(new BubbleValue[]{
                PRICE_CHANGE_24H, PRICE_CHANGE_7D, PRICE_CHANGE_30D, PORTFOLIO_PERFORMANCE
            });
        }
    }
}
