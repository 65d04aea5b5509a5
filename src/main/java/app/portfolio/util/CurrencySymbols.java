/*
 * Singleton exposing a fixed map from five currency codes to display symbols; USD and AUD map to
 * the same symbol, and get returns null for any code not listed.
 */
package app.portfolio.util;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import java.util.Map;

public final class CurrencySymbols {
    public static final CurrencySymbols INSTANCE = new CurrencySymbols();
    public static final Map<String, String> symbols = MapsKt.mapOf(new Pair<>("USD", "$"), new Pair<>("EUR", "\u20ac"),
            new Pair<>("GBP", "\u00a3"), new Pair<>("AUD", "$"), new Pair<>("BTC", "\u0218"));

    public final Map<String, String> getSymbols() {
        return symbols;
    }
}
