package com.jalteto.cryptobubbles.app.database;

import android.content.Context;
import android.database.Cursor;

import f.u.h_2;
import f.u.k;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CryptoBubblesDatabase_Impl extends CryptoBubblesDatabase {
    public volatile CryptoDataDao _cryptoDataDao;
    public volatile PortfolioEntryDao _portfolioEntryDao;

    @Override
    public f.w.a.c a(f.u.b_2 configuration) {
        // Schema callbacks for both tables; the hash passed after this block is also written into
        // room_master_table on create.
        k openHelper = new k(configuration, new k.a(1) {
            @Override
            public void a(f.w.a.b_2 db) {
                // Creates both tables and the master table; IF NOT EXISTS lets this run against an
                // existing file without failing.
                f.w.a.g.a database = (f.w.a.g.a) db;
                database.e.execSQL("CREATE TABLE IF NOT EXISTS `portfolio_entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currency_symbol` TEXT NOT NULL, `amount` REAL NOT NULL, `total_investment` REAL NOT NULL, `isUsedInWallpaper` INTEGER NOT NULL)");
                database.e.execSQL("CREATE TABLE IF NOT EXISTS `crypto_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `symbol` TEXT NOT NULL, `currency` TEXT NOT NULL, `price` REAL NOT NULL, `change_24h` REAL NOT NULL, `change_7d` REAL NOT NULL, `change_30d` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
                database.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is replaced rather than appended, so room_master_table keeps exactly
                // one hash row.
                database.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abf9b5454f8813e5709cb38331018347')");
            }

            @Override
            public void b(f.w.a.b_2 db) {
                ((f.w.a.g.a) db).e.execSQL("DROP TABLE IF EXISTS `portfolio_entry`");
                ((f.w.a.g.a) db).e.execSQL("DROP TABLE IF EXISTS `crypto_data`");
                if (CryptoBubblesDatabase_Impl.this.h_3 != null) {
                    int size = CryptoBubblesDatabase_Impl.this.h_3.size();
                    for (int i = 0; i < size; i++) {
                        CryptoBubblesDatabase_Impl.this.h_3.get(i).b();
                    }
                }
            }

            @Override
            public void c(f.w.a.b_2 db) {
                if (CryptoBubblesDatabase_Impl.this.h_3 != null) {
                    int size = CryptoBubblesDatabase_Impl.this.h_3.size();
                    for (int i = 0; i < size; i++) {
                        CryptoBubblesDatabase_Impl.this.h_3.get(i).a();
                    }
                }
            }

            @Override
            public void d(f.w.a.b_2 db) {
                CryptoBubblesDatabase_Impl.this.a_3 = db;
                CryptoBubblesDatabase_Impl.this.a(db);
                if (CryptoBubblesDatabase_Impl.this.h_3 != null) {
                    int size = CryptoBubblesDatabase_Impl.this.h_3.size();
                    for (int i = 0; i < size; i++) {
                        CryptoBubblesDatabase_Impl.this.h_3.get(i).c();
                    }
                }
            }

            @Override
            public void e(f.w.a.b_2 db) {
            }

            @Override
            public void f(f.w.a.b_2 db) {
                // Trigger names are collected first and dropped only after the cursor is closed,
                // so no DROP runs while sqlite_master is being read.
                ArrayList<String> triggerNames = new ArrayList<>();
                f.w.a.g.a database = (f.w.a.g.a) db;
                Cursor cursor = database.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggerNames.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (String triggerName : triggerNames) {
                    // Only triggers with the room_fts_content_sync_ prefix are dropped; all others
                    // stay.
                    if (triggerName.startsWith("room_fts_content_sync_")) {
                        database.e.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
                    }
                }
            }

            @Override
            public k.b_2 g(f.w.a.b_2 db) {
                // Expected portfolio_entry columns; the table must match these names, types and
                // NOT NULL flags exactly.
                HashMap<String, f.u.t.c.a> hashMap = new HashMap<>(5);
                hashMap.put("id", new f.u.t.c.a("id", "INTEGER", true, 1, null, 1));
                hashMap.put("currency_symbol", new f.u.t.c.a("currency_symbol", "TEXT", true, 0, null, 1));
                hashMap.put("amount", new f.u.t.c.a("amount", "REAL", true, 0, null, 1));
                hashMap.put("total_investment", new f.u.t.c.a("total_investment", "REAL", true, 0, null, 1));
                hashMap.put("isUsedInWallpaper", new f.u.t.c.a("isUsedInWallpaper", "INTEGER", true, 0, null, 1));
                f.u.t.c expectedPortfolio = new f.u.t.c("portfolio_entry", hashMap, new HashSet<f.u.t.c.b_2>(0), new HashSet<f.u.t.c.d_2>(0));
                f.u.t.c foundPortfolio = f.u.t.c.a(db, "portfolio_entry");
                // portfolio_entry is checked first, so a mismatch there returns before crypto_data
                // is checked.
                if (!expectedPortfolio.equals(foundPortfolio)) {
                    return new k.b_2(false, "portfolio_entry(com.jalteto.cryptobubbles.app.database.PortfolioEntry).\n Expected:\n" + expectedPortfolio + "\n Found:\n" + foundPortfolio);
                }
                // Expected crypto_data columns, matching the CREATE TABLE statement above.
                HashMap<String, f.u.t.c.a> hashMap2 = new HashMap<>(8);
                hashMap2.put("id", new f.u.t.c.a("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("symbol", new f.u.t.c.a("symbol", "TEXT", true, 0, null, 1));
                hashMap2.put("currency", new f.u.t.c.a("currency", "TEXT", true, 0, null, 1));
                hashMap2.put("price", new f.u.t.c.a("price", "REAL", true, 0, null, 1));
                hashMap2.put("change_24h", new f.u.t.c.a("change_24h", "REAL", true, 0, null, 1));
                hashMap2.put("change_7d", new f.u.t.c.a("change_7d", "REAL", true, 0, null, 1));
                hashMap2.put("change_30d", new f.u.t.c.a("change_30d", "REAL", true, 0, null, 1));
                hashMap2.put("timestamp", new f.u.t.c.a("timestamp", "INTEGER", true, 0, null, 1));
                f.u.t.c expectedCryptoData = new f.u.t.c("crypto_data", hashMap2, new HashSet<f.u.t.c.b_2>(0), new HashSet<f.u.t.c.d_2>(0));
                f.u.t.c foundCryptoData = f.u.t.c.a(db, "crypto_data");
                // Success requires both tables to match; the failure message carries the expected
                // and found schema.
                if (expectedCryptoData.equals(foundCryptoData)) {
                    return new k.b_2(true, null);
                }
                return new k.b_2(false, "crypto_data(com.jalteto.cryptobubbles.app.database.CryptoData).\n Expected:\n" + expectedCryptoData + "\n Found:\n" + foundCryptoData);
            }
        }, "abf9b5454f8813e5709cb38331018347", "ad590af72ca368877c11587deec762c4");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context fails here, before the open helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        f.w.a.c.b_2 helperConfiguration = new f.w.a.c.b_2(context, name, openHelper);
        return configuration.a.a(helperConfiguration);
    }

    @Override
    public h_2 d() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // Lists the two tables; both maps are empty, so no extra table mappings are declared.
        return new h_2(this, hashMap, hashMap2, "portfolio_entry", "crypto_data");
    }

    @Override
    public CryptoDataDao cryptoDataDao() {
        CryptoDataDao cryptoDataDao;
        // The unlocked read returns quickly once created; the check is repeated under the lock so
        // only one DAO is ever made.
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
        // Same lazy creation as cryptoDataDao: one PortfolioEntryDao per database instance.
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
