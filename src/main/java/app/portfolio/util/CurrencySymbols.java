package app.portfolio.util;

import h.f_2;

import java.util.Map;

public final class CurrencySymbols {
    public static final CurrencySymbols INSTANCE = new CurrencySymbols();
    /**
     * USD and AUD share one symbol. Map.get returns null for codes not listed here.
     */
    public static final Map<String, String> symbols = b.d.b.a.c0.d_2.a(new f_2("USD", "$"), new f_2("EUR", "\u20ac"),
            new f_2("GBP", "\u00a3"), new f_2("AUD", "$"), new f_2("BTC", "\u0218"));

    public final Map<String, String> getSymbols() {
        return symbols;
    }
}
