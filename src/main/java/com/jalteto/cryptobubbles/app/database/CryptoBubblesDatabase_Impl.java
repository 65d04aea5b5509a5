/*
 * Room-side implementation of the database: it builds the SQLite open helper, sets up the
 * invalidation tracker and creates one DAO of each kind per database on demand. The open helper's
 * delegate creates, validates and drops the two tables. Open-time work flows from RoomOpenHelper
 * into the delegate: createAllTables runs on a fresh file, onValidateSchema compares the on-disk
 * tables with the expected columns, and onOpen stores the connection and starts the tracker before
 * user callbacks run. clearAllTables and the DAO getters share this database instance, and the
 * getters share its lock.
 */
package com.jalteto.cryptobubbles.app.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CryptoBubblesDatabase_Impl extends CryptoBubblesDatabase {
    /**
     * Filled on first use by the getters below; volatile so the unlocked first check can see an
     * instance that another thread has published.
     */
    public volatile CryptoDataDao _cryptoDataDao;
    public volatile PortfolioEntryDao _portfolioEntryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 1, and the first hash string equals the value
        // that createAllTables writes into room_master_table, so a file created here carries the
        // identity this helper is given.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `portfolio_entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currency_symbol` TEXT NOT NULL, `amount` REAL NOT NULL, `total_investment` REAL NOT NULL, `isUsedInWallpaper` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `crypto_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `symbol` TEXT NOT NULL, `currency` TEXT NOT NULL, `price` REAL NOT NULL, `change_24h` REAL NOT NULL, `change_7d` REAL NOT NULL, `change_30d` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row even if this runs against a file
                // that already has one.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abf9b5454f8813e5709cb38331018347')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `portfolio_entry`");
                db.execSQL("DROP TABLE IF EXISTS `crypto_data`");
                // Callbacks hear about the destructive migration only after both tables are gone.
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored and the invalidation tracker started before user
                // callbacks run, so callbacks that query or observe tables find both in place.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected column records its SQL type, its NOT NULL flag and its primary-key
                // position, which is 1 for id and 0 for the rest. The map sizes match the column
                // counts: 5 here and 8 below.
                HashMap<String, TableInfo.Column> portfolioColumns = new HashMap<>(5);
                portfolioColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                portfolioColumns.put("currency_symbol", new TableInfo.Column("currency_symbol", "TEXT", true, 0, null, 1));
                portfolioColumns.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
                portfolioColumns.put("total_investment", new TableInfo.Column("total_investment", "REAL", true, 0, null, 1));
                portfolioColumns.put("isUsedInWallpaper", new TableInfo.Column("isUsedInWallpaper", "INTEGER", true, 0, null, 1));
                TableInfo expectedPortfolio = new TableInfo("portfolio_entry", portfolioColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo foundPortfolio = TableInfo.read(db, "portfolio_entry");
                // Tables are checked in order and the first mismatch returns at once, so a
                // crypto_data problem is reported only when portfolio_entry already matches. The
                // message carries both the expected and the found layout.
                if (!expectedPortfolio.equals(foundPortfolio)) {
                    return new RoomOpenHelper.ValidationResult(false, "portfolio_entry(com.jalteto.cryptobubbles.app.database.PortfolioEntry).\n Expected:\n" + expectedPortfolio + "\n Found:\n" + foundPortfolio);
                }
                HashMap<String, TableInfo.Column> cryptoDataColumns = new HashMap<>(8);
                cryptoDataColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                cryptoDataColumns.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
                cryptoDataColumns.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
                cryptoDataColumns.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                cryptoDataColumns.put("change_24h", new TableInfo.Column("change_24h", "REAL", true, 0, null, 1));
                cryptoDataColumns.put("change_7d", new TableInfo.Column("change_7d", "REAL", true, 0, null, 1));
                cryptoDataColumns.put("change_30d", new TableInfo.Column("change_30d", "REAL", true, 0, null, 1));
                cryptoDataColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                TableInfo expectedCryptoData = new TableInfo("crypto_data", cryptoDataColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo foundCryptoData = TableInfo.read(db, "crypto_data");
                if (expectedCryptoData.equals(foundCryptoData)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "crypto_data(com.jalteto.cryptobubbles.app.database.CryptoData).\n Expected:\n" + expectedCryptoData + "\n Found:\n" + foundCryptoData);
            }
        }, "abf9b5454f8813e5709cb38331018347", "ad590af72ca368877c11587deec762c4");
        Context context = configuration.context;
        String name = configuration.name;
        // The name from the Room configuration becomes the file name, and RoomOpenHelper is the
        // callback that drives create, migrate, validate and open.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Both tables are listed so that writes to either can notify observers. There are no FTS
        // shadow tables or views, so both maps are empty.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "portfolio_entry", "crypto_data");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because deleting and vacuuming block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs run in one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `portfolio_entry`");
            db.execSQL("DELETE FROM `crypto_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after endTransaction even when a DELETE failed. VACUUM
            // is skipped while an outer transaction is still open, because SQLite will not vacuum
            // inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CryptoDataDao cryptoDataDao() {
        CryptoDataDao cryptoDataDao;
        // The unlocked read covers the common case. The second check under the lock stops two
        // racing threads from each building a DAO.
        if (this._cryptoDataDao != null) {
            return this._cryptoDataDao;
        }
        synchronized (this) {
            if (this._cryptoDataDao == null) {
                this._cryptoDataDao = new CryptoDataDao_Impl(this);
            }
            cryptoDataDao = this._cryptoDataDao;
        }
        return cryptoDataDao;
    }

    @Override
    public PortfolioEntryDao portfolioEntryDao() {
        PortfolioEntryDao portfolioEntryDao;
        // Same pattern as cryptoDataDao, guarded by the same lock on this database.
        if (this._portfolioEntryDao != null) {
            return this._portfolioEntryDao;
        }
        synchronized (this) {
            if (this._portfolioEntryDao == null) {
                this._portfolioEntryDao = new PortfolioEntryDao_Impl(this);
            }
            portfolioEntryDao = this._portfolioEntryDao;
        }
        return portfolioEntryDao;
    }
}
