package com.jalteto.cryptobubbles.app.database;

import h.l;
import h.n.c;
import h.p.c.i_2;

import java.util.List;

/**
 * Thin wrapper over CryptoDataDao; every call goes straight to the DAO with the same arguments.
 */
public final class CryptoDataRepository {
    public final CryptoDataDao dao;

    public CryptoDataRepository(CryptoDataDao cryptoDataDao) {
        // A null DAO never lets the constructor return normally.
        if (cryptoDataDao == null) {
            i_2.a("dao");
            throw null;
        }
        this.dao = cryptoDataDao;
    }

    public final Object getHistory(String symbol, String currency, long since, c<? super List<CryptoData>> continuation) {
        return this.dao.getHistory(symbol, currency, since, continuation);
    }

    public final Object getLatest(String symbol, String currency, c<? super CryptoData> continuation) {
        return this.dao.getLatest(symbol, currency, continuation);
    }

    public final Object insert(CryptoData cryptoData, c<? super l> continuation) {
        return this.dao.insert(cryptoData, continuation);
    }
}
