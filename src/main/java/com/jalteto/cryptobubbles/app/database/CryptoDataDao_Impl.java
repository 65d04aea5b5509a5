package com.jalteto.cryptobubbles.app.database;

import android.database.Cursor;

import f.b.k.w;
import f.u.d_2;
import f.u.j_2;
import f.u.t.b_2;
import f.w.a.f_2;

import h.l;
import h.n.c;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CryptoDataDao_Impl implements CryptoDataDao {
    public final j_2 __db;
    public final d_2<CryptoData> __insertionAdapterOfCryptoData;

    public CryptoDataDao_Impl(j_2 database) {
        this.__db = database;
        this.__insertionAdapterOfCryptoData = new d_2<CryptoData>(database) {
            @Override
            public void a(f_2 statement, CryptoData cryptoData) {
                // Binds the id as the first parameter; nullif turns 0 into NULL so the table
                // assigns a new id.
                statement.a(1, cryptoData.getId());
                // These branches never run for a constructed CryptoData, whose constructor rejects
                // null symbol and currency.
                if (cryptoData.getSymbol() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, cryptoData.getSymbol());
                }
                if (cryptoData.getCurrency() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, cryptoData.getCurrency());
                }
                statement.a(4, cryptoData.getPrice());
                statement.a(5, cryptoData.getChange24h());
                statement.a(6, cryptoData.getChange7d());
                statement.a(7, cryptoData.getChange30d());
                statement.a(8, cryptoData.getTimestamp());
            }

            @Override
            public String d() {
                // OR ABORT: inserting a nonzero id that already exists fails instead of replacing
                // the row.
                return "INSERT OR ABORT INTO `crypto_data` (`id`,`symbol`,`currency`,`price`,`change_24h`,`change_7d`,`change_30d`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public Object getHistory(String symbol, String currency, long since, c<? super List<CryptoData>> continuation) {
        // timestamp > since is strict, so a row stamped exactly at since is left out.
        final f.u.l statement = f.u.l.a("SELECT * FROM crypto_data WHERE symbol = ? AND currency = ? AND timestamp > ? ORDER BY timestamp DESC", 3);
        // A null symbol binds NULL, and symbol = NULL matches no row, so the result is empty.
        if (symbol == null) {
            statement.a(1);
        } else {
            statement.a(1, symbol);
        }
        if (currency == null) {
            statement.a(2);
        } else {
            statement.a(2, currency);
        }
        statement.a(3, since);
        return f.u.a.a(this.__db, false, new Callable<List<CryptoData>>() {
            @Override
            public List<CryptoData> call() {
                Cursor cursor = b_2.a(CryptoDataDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = w.a(cursor, "id");
                    int symbolIndex = w.a(cursor, "symbol");
                    int currencyIndex = w.a(cursor, "currency");
                    int priceIndex = w.a(cursor, "price");
                    int change24hIndex = w.a(cursor, "change_24h");
                    int change7dIndex = w.a(cursor, "change_7d");
                    int change30dIndex = w.a(cursor, "change_30d");
                    int timestampIndex = w.a(cursor, "timestamp");
                    // Sized from the row count up front; an empty result gives an empty list,
                    // never null.
                    List<CryptoData> history = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        history.add(new CryptoData(cursor.getLong(idIndex), cursor.getString(symbolIndex), cursor.getString(currencyIndex), cursor.getDouble(priceIndex), cursor.getDouble(change24hIndex), cursor.getDouble(change7dIndex), cursor.getDouble(change30dIndex), cursor.getLong(timestampIndex)));
                    }
                    return history;
                } finally {
                    // Runs after the cursor is closed, whether the read succeeded or threw.
                    cursor.close();
                    statement.b();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLatest(String symbol, String currency, c<? super CryptoData> continuation) {
        // LIMIT 1 after ORDER BY timestamp DESC picks the newest row; ties on timestamp give no
        // fixed choice.
        final f.u.l statement = f.u.l.a("SELECT * FROM crypto_data WHERE symbol = ? AND currency = ? ORDER BY timestamp DESC LIMIT 1", 2);
        if (symbol == null) {
            statement.a(1);
        } else {
            statement.a(1, symbol);
        }
        if (currency == null) {
            statement.a(2);
        } else {
            statement.a(2, currency);
        }
        return f.u.a.a(this.__db, false, new Callable<CryptoData>() {
            @Override
            public CryptoData call() {
                CryptoData cryptoData;
                Cursor cursor = b_2.a(CryptoDataDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = w.a(cursor, "id");
                    int symbolIndex = w.a(cursor, "symbol");
                    int currencyIndex = w.a(cursor, "currency");
                    int priceIndex = w.a(cursor, "price");
                    int change24hIndex = w.a(cursor, "change_24h");
                    int change7dIndex = w.a(cursor, "change_7d");
                    int change30dIndex = w.a(cursor, "change_30d");
                    int timestampIndex = w.a(cursor, "timestamp");
                    // With no matching row, null is returned rather than an exception.
                    if (cursor.moveToFirst()) {
                        cryptoData = new CryptoData(cursor.getLong(idIndex), cursor.getString(symbolIndex), cursor.getString(currencyIndex), cursor.getDouble(priceIndex), cursor.getDouble(change24hIndex), cursor.getDouble(change7dIndex), cursor.getDouble(change30dIndex), cursor.getLong(timestampIndex));
                    } else {
                        cryptoData = null;
                    }
                    return cryptoData;
                } finally {
                    cursor.close();
                    statement.b();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final CryptoData cryptoData, c<? super l> continuation) {
        return f.u.a.a(this.__db, true, new Callable<l>() {
            @Override
            public l call() {
                // If the adapter throws, n() is skipped, but e() in finally still runs.
                CryptoDataDao_Impl.this.__db.c();
                try {
                    CryptoDataDao_Impl.this.__insertionAdapterOfCryptoData.a(cryptoData);
                    CryptoDataDao_Impl.this.__db.n();
                    return l.a;
                } finally {
                    CryptoDataDao_Impl.this.__db.e();
                }
            }
        }, continuation);
    }
}
