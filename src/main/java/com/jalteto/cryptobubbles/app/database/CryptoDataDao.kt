/*
 * Declares the storage operations for price rows: insert one row, read the newest one for a symbol
 * and currency, and read a time-bounded history.
 */
package com.jalteto.cryptobubbles.app.database

/**
 * Suspending data access for crypto_data rows.
 */
interface CryptoDataDao {
    suspend fun insert(cryptoData: CryptoData)

    /**
     * The result is null when no row matches symbol and currency.
     */
    suspend fun getLatest(symbol: String, currency: String): CryptoData?

    /**
     * Only rows strictly after since, newest first.
     */
    suspend fun getHistory(symbol: String, currency: String, since: Long): List<CryptoData>
}
