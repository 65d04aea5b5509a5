package com.jalteto.cryptobubbles.app.database;

import h.l;
import h.n.c;

import java.util.List;

/**
 * Suspending data access for crypto_data rows.
 */
public interface CryptoDataDao {
    Object insert(CryptoData cryptoData, c<? super l> continuation);

    /**
     * The result is null when no row matches symbol and currency.
     */
    Object getLatest(String symbol, String currency, c<? super CryptoData> continuation);

    /**
     * Only rows strictly after since, newest first.
     */
    Object getHistory(String symbol, String currency, long since, c<? super List<CryptoData>> continuation);
}
