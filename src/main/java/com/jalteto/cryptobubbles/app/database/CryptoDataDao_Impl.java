/*
 * Room-backed access to the crypto_data table: one insert and two reads keyed by symbol and
 * currency. Each read binds its arguments into a pooled RoomSQLiteQuery on the calling thread. It
 * then hands a Callable to CoroutinesRoom.execute, which delivers the mapped result through the
 * continuation. The Callable closes the cursor and releases the query when it finishes. The insert
 * goes through a shared EntityInsertionAdapter inside its own transaction.
 */
package com.jalteto.cryptobubbles.app.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CryptoDataDao_Impl implements CryptoDataDao {
    public final RoomDatabase __db;
    /**
     * Built once per DAO and reused by every insert; it supplies the INSERT text and binds one
     * CryptoData per call.
     */
    public final EntityInsertionAdapter<CryptoData> __insertionAdapterOfCryptoData;

    public CryptoDataDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCryptoData = new EntityInsertionAdapter<CryptoData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CryptoData cryptoData) {
                // Parameter positions follow the column order in createQuery: id 1, symbol 2,
                // currency 3, price 4, the three changes 5 to 7, and timestamp 8.
                statement.bindLong(1, cryptoData.getId());
                if (cryptoData.getSymbol() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, cryptoData.getSymbol());
                }
                if (cryptoData.getCurrency() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, cryptoData.getCurrency());
                }
                statement.bindDouble(4, cryptoData.getPrice());
                statement.bindDouble(5, cryptoData.getChange24h());
                statement.bindDouble(6, cryptoData.getChange7d());
                statement.bindDouble(7, cryptoData.getChange30d());
                statement.bindLong(8, cryptoData.getTimestamp());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a CryptoData built with id 0 gets
                // the next AUTOINCREMENT id. A non-zero id is stored as given, and a duplicate
                // aborts the insert.
                return "INSERT OR ABORT INTO `crypto_data` (`id`,`symbol`,`currency`,`price`,`change_24h`,`change_7d`,`change_30d`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public Object getHistory(String symbol, String currency, long since, Continuation<? super List<CryptoData>> continuation) {
        // Only rows strictly newer than since match, newest first. With since 1000, a row stamped
        // 1000 is left out and one stamped 1001 is returned.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM crypto_data WHERE symbol = ? AND currency = ? AND timestamp > ? ORDER BY timestamp DESC", 3);
        if (symbol == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, symbol);
        }
        if (currency == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, currency);
        }
        statement.bindLong(3, since);
        // false means the read runs outside a transaction. The Callable captures the bound query
        // object and releases it in its finally block.
        return CoroutinesRoom.execute(this.__db, false, new Callable<List<CryptoData>>() {
            @Override
            public List<CryptoData> call() {
                Cursor cursor = DBUtil.query(CryptoDataDao_Impl.this.__db, statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, and a missing
                    // column throws rather than reading the wrong field.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    int change24hIndex = CursorUtil.getColumnIndexOrThrow(cursor, "change_24h");
                    int change7dIndex = CursorUtil.getColumnIndexOrThrow(cursor, "change_7d");
                    int change30dIndex = CursorUtil.getColumnIndexOrThrow(cursor, "change_30d");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    // Sized from the row count; when no rows match, the result is an empty list,
                    // not null.
                    List<CryptoData> history = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        history.add(new CryptoData(cursor.getLong(idIndex), cursor.getString(symbolIndex), cursor.getString(currencyIndex), cursor.getDouble(priceIndex), cursor.getDouble(change24hIndex), cursor.getDouble(change7dIndex), cursor.getDouble(change30dIndex), cursor.getLong(timestampIndex)));
                    }
                    return history;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLatest(String symbol, String currency, Continuation<? super CryptoData> continuation) {
        // ORDER BY timestamp DESC with LIMIT 1 picks the newest snapshot for the symbol and
        // currency.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM crypto_data WHERE symbol = ? AND currency = ? ORDER BY timestamp DESC LIMIT 1", 2);
        if (symbol == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, symbol);
        }
        if (currency == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, currency);
        }
        return CoroutinesRoom.execute(this.__db, false, new Callable<CryptoData>() {
            @Override
            public CryptoData call() {
                CryptoData cryptoData;
                Cursor cursor = DBUtil.query(CryptoDataDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int symbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "symbol");
                    int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    int change24hIndex = CursorUtil.getColumnIndexOrThrow(cursor, "change_24h");
                    int change7dIndex = CursorUtil.getColumnIndexOrThrow(cursor, "change_7d");
                    int change30dIndex = CursorUtil.getColumnIndexOrThrow(cursor, "change_30d");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    // With no row for the symbol and currency the result is null, so callers must
                    // handle a missing price.
                    if (cursor.moveToFirst()) {
                        cryptoData = new CryptoData(cursor.getLong(idIndex), cursor.getString(symbolIndex), cursor.getString(currencyIndex), cursor.getDouble(priceIndex), cursor.getDouble(change24hIndex), cursor.getDouble(change7dIndex), cursor.getDouble(change30dIndex), cursor.getLong(timestampIndex));
                    } else {
                        cryptoData = null;
                    }
                    return cryptoData;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final CryptoData cryptoData, Continuation<? super Unit> continuation) {
        // true tells CoroutinesRoom that the Callable works inside a transaction; the Callable
        // itself begins and ends that transaction.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If the adapter throws, setTransactionSuccessful is skipped, but endTransaction in finally still runs.
                CryptoDataDao_Impl.this.__db.beginTransaction();
                try {
                    CryptoDataDao_Impl.this.__insertionAdapterOfCryptoData.insert(cryptoData);
                    CryptoDataDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CryptoDataDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
