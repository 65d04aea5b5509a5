/*
 * Card that shows either one portfolio entry or a rating request, switching by toggling the
 * visibility of the two child layouts. bindEntry fills the symbol and amount. When market data is
 * attached to the entry, it also fills the current value, gain, price, three period changes and
 * the wallpaper marker. It installs a click handler that opens the details screen with the entry
 * passed in a Bundle. setRatingRequestListener instead shows the rating request wired to the given
 * handler. Child views are found through an id cache so repeated binds skip searching the
 * hierarchy.
 */
package com.jalteto.cryptobubbles.portfolio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Size;
import android.util.SizeF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.google.android.material.card.MaterialCardView;

import com.jalteto.cryptobubbles.app.components.RatingRequest;
import com.jalteto.cryptobubbles.app.database.CryptoData;
import com.jalteto.cryptobubbles.app.database.PortfolioEntry;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import app.ui.ViewIds;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewKt;
import androidx.navigation.Navigation;
import core.util.ext.Helpers;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public final class PortfolioItem extends MaterialCardView {
    public HashMap _$_findViewCache;

    /**
     * Searches this card's children. A null result is stored but treated as a miss, so it is
     * searched again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Fills one change label. The text comes from the portfolio_change string with the period and
     * formatted percent, the icon shows direction and the color comes from the shared change color
     * helper.
     */
    public final void bindPercentChange(TextView textView, double percent, String period) {
        Drawable drawable;
        textView.setText(textView.getContext().getString(R.string.portfolio_change, period, Helpers.formatPercent(percent)));
        Resources resources = textView.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // Positive gets the up arrow and negative the down arrow. Exactly 0, and NaN since both
        // comparisons are false, get no icon, which also removes an arrow left by an earlier bind.
        if (percent > 0) {
            drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_up, null);
        } else {
            drawable = percent < 0 ? ResourcesCompat.getDrawable(resources, R.drawable.ic_down, null) : null;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setTextColor(Helpers.changeColor(resources, percent));
    }

    /**
     * The handler goes to the rating view on each call. A null handler makes checkNotNullParameter
     * throw before any view changes.
     */
    public final void setRatingRequestListener(Function1<? super Context, Unit> onClick) {
        if (onClick != null) {
            ((RatingRequest) _$_findCachedViewById(ViewIds.rating_request)).setRatingClickHandler(onClick);
            RatingRequest ratingRequest = (RatingRequest) _$_findCachedViewById(ViewIds.rating_request);
            Intrinsics.checkExpressionValueIsNotNull(ratingRequest, "rating_request");
            // Show the rating request instead of the entry
            ViewKt.setVisible(ratingRequest, true);
            ConstraintLayout entryLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.item);
            Intrinsics.checkExpressionValueIsNotNull(entryLayout, "item");
            ViewKt.setVisible(entryLayout, false);
            return;
        }
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        throw null;
    }

    /**
     * Visibility is switched before the null check. A null entry therefore shows the entry layout
     * but keeps the texts and click handler from any earlier bind.
     */
    public final void bindEntry(final PortfolioEntry portfolioEntry) {
        RatingRequest ratingRequest = (RatingRequest) _$_findCachedViewById(ViewIds.rating_request);
        Intrinsics.checkExpressionValueIsNotNull(ratingRequest, "rating_request");
        // Show the entry instead of the rating request
        ViewKt.setVisible(ratingRequest, false);
        ConstraintLayout entryLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.item);
        Intrinsics.checkExpressionValueIsNotNull(entryLayout, "item");
        ViewKt.setVisible(entryLayout, true);
        if (portfolioEntry != null) {
            // Opens the details screen for this entry
            final class OpenEntryClick extends Lambda implements Function1 {
                @Override
                public Object invoke(Object it) {
                    // The clicked view argument must be non-null, or checkNotNullParameter throws.
                    if (it == null) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        throw null;
                    }
                    // The controller is found from this card's place in the view tree at click
                    // time, not at bind time.
                    NavController controller = Navigation.findNavController(PortfolioItem.this);
                    Pair[] pairs = new Pair[1];
                    PortfolioEntry entry = portfolioEntry;
                    pairs[0] = new Pair<>("entry", entry);
                    // Put each argument into the bundle according to its type
                    Bundle bundle = new Bundle(pairs.length);
                    for (Pair pair : pairs) {
                        String key = (String) pair.getFirst();
                        Object value = pair.getSecond();
                        // A null value is stored through putString so the key is still present
                        // with a null value.
                        if (value == null) {
                            bundle.putString(key, null);
                        } else if (value instanceof Boolean) {
                            bundle.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Byte) {
                            bundle.putByte(key, ((Number) value).byteValue());
                        } else if (value instanceof Character) {
                            bundle.putChar(key, (Character) value);
                        } else if (value instanceof Double) {
                            bundle.putDouble(key, ((Number) value).doubleValue());
                        } else if (value instanceof Float) {
                            bundle.putFloat(key, ((Number) value).floatValue());
                        } else if (value instanceof Integer) {
                            bundle.putInt(key, ((Number) value).intValue());
                        } else if (value instanceof Long) {
                            bundle.putLong(key, ((Number) value).longValue());
                        } else if (value instanceof Short) {
                            bundle.putShort(key, ((Number) value).shortValue());
                        } else if (value instanceof Bundle) {
                            bundle.putBundle(key, (Bundle) value);
                        } else if (value instanceof CharSequence) {
                            bundle.putCharSequence(key, (CharSequence) value);
                        } else if (value instanceof Parcelable) {
                            bundle.putParcelable(key, (Parcelable) value);
                        } else if (value instanceof boolean[]) {
                            bundle.putBooleanArray(key, (boolean[]) value);
                        } else if (value instanceof byte[]) {
                            bundle.putByteArray(key, (byte[]) value);
                        } else if (value instanceof char[]) {
                            bundle.putCharArray(key, (char[]) value);
                        } else if (value instanceof double[]) {
                            bundle.putDoubleArray(key, (double[]) value);
                        } else if (value instanceof float[]) {
                            bundle.putFloatArray(key, (float[]) value);
                        } else if (value instanceof int[]) {
                            bundle.putIntArray(key, (int[]) value);
                        } else if (value instanceof long[]) {
                            bundle.putLongArray(key, (long[]) value);
                        } else if (value instanceof short[]) {
                            bundle.putShortArray(key, (short[]) value);
                        } else {
                            // Object arrays are dispatched on their element type. A String[]
                            // matches the String test before the CharSequence one, and an array of
                            // a Serializable element type falls through to putSerializable below.
                            if (value instanceof Object[]) {
                                Class componentType = value.getClass().getComponentType();
                                if (componentType == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                if (Parcelable.class.isAssignableFrom(componentType)) {
                                    bundle.putParcelableArray(key, (Parcelable[]) value);
                                    continue;
                                }
                                if (String.class.isAssignableFrom(componentType)) {
                                    bundle.putStringArray(key, (String[]) value);
                                    continue;
                                }
                                if (CharSequence.class.isAssignableFrom(componentType)) {
                                    bundle.putCharSequenceArray(key, (CharSequence[]) value);
                                    continue;
                                }
                                // An element type that is not Parcelable, String, CharSequence or
                                // Serializable rejects the whole argument with an exception.
                                if (!Serializable.class.isAssignableFrom(componentType)) {
                                    String canonicalName = componentType.getCanonicalName();
                                    throw new IllegalArgumentException("Illegal value array type " + canonicalName
                                            + " for key \"" + key + "\"");
                                }
                            } else if (!(value instanceof Serializable)) {
                                // Objects that are not Serializable can still go in as a Binder,
                                // Size or SizeF; any other type throws.
                                int sdkInt = Build.VERSION.SDK_INT;
                                if (value instanceof Binder) {
                                    bundle.putBinder(key, (IBinder) value);
                                    continue;
                                }
                                if (value instanceof Size) {
                                    bundle.putSize(key, (Size) value);
                                    continue;
                                }
                                if (!(value instanceof SizeF)) {
                                    String canonicalName = value.getClass().getCanonicalName();
                                    throw new IllegalArgumentException("Illegal value type " + canonicalName
                                            + " for key \"" + key + "\"");
                                }
                                bundle.putSizeF(key, (SizeF) value);
                                continue;
                            }
                            // Reached by any Serializable value not matched above, and by arrays
                            // whose element type is Serializable.
                            bundle.putSerializable(key, (Serializable) value);
                        }
                    }
                    // The details destination receives the entry under the key entry.
                    controller.navigate(R.id.nav_portfolio_to_details_open, bundle);
                    return Unit.INSTANCE;
                }

                public OpenEntryClick() {
                    super(1);
                }
            }
            // Each bind with a non-null entry installs a fresh handler that captures that entry.
            Helpers.setDebouncedClickListener(this, new OpenEntryClick());
            TextView symbolView = (TextView) _$_findCachedViewById(ViewIds.symbol);
            Intrinsics.checkExpressionValueIsNotNull(symbolView, "symbol");
            symbolView.setText(portfolioEntry.getCurrencySymbol());
            TextView amountView = (TextView) _$_findCachedViewById(ViewIds.amount);
            Intrinsics.checkExpressionValueIsNotNull(amountView, "amount");
            // Formats to two decimals in the default locale, e.g. 1.5 prints as 1.50 and 0.126 as
            // 0.13. copyOf wraps the single argument as the varargs array.
            String amountText = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(portfolioEntry.getAmount())}, 1));
            Intrinsics.checkExpressionValueIsNotNull(amountText, "java.lang.String.format(this, *args)");
            amountView.setText(amountText);
            CryptoData cryptoData = portfolioEntry.getCryptoData();
            // Without market data, the value, gain, prices and changes are cleared and the
            // wallpaper marker is hidden, as in a freshly inflated item.
            if (cryptoData != null) {
                TextView totalValueView = (TextView) _$_findCachedViewById(ViewIds.total_value);
                Intrinsics.checkExpressionValueIsNotNull(totalValueView, "total_value");
                // The value is price times held amount, e.g. 200 × 1.5 = 300.
                double totalValue = cryptoData.getPrice() * portfolioEntry.getAmount();
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                totalValueView.setText(Helpers.formatMoney(totalValue, Helpers.currency(context, null, 1)));
                // Gain is measured against the money invested. With 1.5 units at 200 and 250
                // invested, 300 / 250 − 1 = 0.2, shown as 20. By double arithmetic a zero
                // investment makes the quotient infinite, or NaN when the value is also zero.
                double gainFraction = ((portfolioEntry.getAmount() * cryptoData.getPrice()) / portfolioEntry.getTotalInvestment()) - 1;
                double gainPercent = gainFraction * 100;
                TextView gainView = (TextView) _$_findCachedViewById(ViewIds.gain);
                gainView.setText(Helpers.formatPercent(gainPercent));
                Resources resources = gainView.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
                // The color follows the sign of the gain through the same helper the change labels
                // use.
                gainView.setTextColor(Helpers.changeColor(resources, gainPercent));
                TextView currentPriceView = (TextView) _$_findCachedViewById(ViewIds.current_price);
                Intrinsics.checkExpressionValueIsNotNull(currentPriceView, "current_price");
                double currentPrice = cryptoData.getPrice();
                currentPriceView.setText(Helpers.formatMoney(currentPrice, Helpers.currency(context, null, 1)));
                TextView change24hView = (TextView) _$_findCachedViewById(ViewIds.percent_change_24h);
                Intrinsics.checkExpressionValueIsNotNull(change24hView, "percent_change_24h");
                // Change figures are scaled by 100 before display, so 0.05 is shown as 5.0.
                double percentFactor = 100.0;
                bindPercentChange(change24hView, cryptoData.getChange24h() * percentFactor, "24h");
                TextView change7dView = (TextView) _$_findCachedViewById(ViewIds.percent_change_7d);
                Intrinsics.checkExpressionValueIsNotNull(change7dView, "percent_change_7d");
                bindPercentChange(change7dView, cryptoData.getChange7d() * percentFactor, "7d");
                TextView change30dView = (TextView) _$_findCachedViewById(ViewIds.percent_change_30d);
                Intrinsics.checkExpressionValueIsNotNull(change30dView, "percent_change_30d");
                bindPercentChange(change30dView, cryptoData.getChange30d() * percentFactor, "30d");
                ImageView wallpaperUsageIcon = (ImageView) _$_findCachedViewById(ViewIds.wallpaper_usage);
                Intrinsics.checkExpressionValueIsNotNull(wallpaperUsageIcon, "wallpaper_usage");
                // The wallpaper icon reflects the entry's flag, and only when market data is
                // present.
                ViewKt.setVisible(wallpaperUsageIcon, portfolioEntry.isUsedInWallpaper());
            } else {
                // The compound drawables are cleared too, because bindPercentChange may have set
                // arrows on the change labels during an earlier bind.
                for (int id : new int[]{ViewIds.total_value, ViewIds.gain, ViewIds.current_price,
                        ViewIds.percent_change_24h, ViewIds.percent_change_7d, ViewIds.percent_change_30d}) {
                    TextView figure = (TextView) _$_findCachedViewById(id);
                    figure.setText("");
                    figure.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                ViewKt.setVisible(_$_findCachedViewById(ViewIds.wallpaper_usage), false);
            }
        }
    }

    /**
     * Only this attributed constructor exists, and both arguments must be non-null. The null
     * checks run only after the superclass constructor has finished.
     */
    public PortfolioItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else if (attributeSet == null) {
            Intrinsics.checkNotNullParameter(attributeSet, "attrs");
            throw null;
        }
    }
}
