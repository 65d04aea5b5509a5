/*
 * Lets callers reach price rows without the DAO type. Each suspend method awaits the matching DAO
 * call and returns its value untouched, a null latest row or an empty history included.
 */
package com.jalteto.cryptobubbles.app.database

/**
 * Thin wrapper over CryptoDataDao; every call goes straight to the DAO with the same arguments.
 */
class CryptoDataRepository(val dao: CryptoDataDao) {

    suspend fun getHistory(symbol: String, currency: String, since: Long): List<CryptoData> =
        dao.getHistory(symbol, currency, since)

    suspend fun getLatest(symbol: String, currency: String): CryptoData? =
        dao.getLatest(symbol, currency)

    suspend fun insert(cryptoData: CryptoData) = dao.insert(cryptoData)
}
