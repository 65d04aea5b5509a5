package com.jalteto.cryptobubbles.app.database;

import android.content.Context;

import f.u.j_2;

import h.p.c.i_2;

/**
 * Database singleton holder; callers obtain the shared instance through Companion.getInstance.
 */
public abstract class CryptoBubblesDatabase extends j_2 {

    /**
     * Written inside the companion lock and read outside it; volatile makes the write visible to
     * the unlocked read.
     */
    public static volatile CryptoBubblesDatabase instance;

    public static final Companion Companion = new Companion();

    public abstract PortfolioEntryDao portfolioEntryDao();
    public abstract CryptoDataDao cryptoDataDao();

    public static final class Companion {
        public final CryptoBubblesDatabase getInstance(Context context) {
            if (context == null) {
                i_2.a("context");
                throw null;
            }
            CryptoBubblesDatabase database = instance;
            if (database == null) {
                synchronized (this) {
                    // The application context is kept instead of the caller's context, so the
                    // database never holds on to an activity.
                    Context applicationContext = context.getApplicationContext();
                    if ("crypto_bubbles_database".trim().length() == 0) {
                        throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    }
                    // "crypto_bubbles_database" is the database name; every instance built here
                    // opens the same database.
                    j_2 built = new j_2.a<>(applicationContext, CryptoBubblesDatabase.class, "crypto_bubbles_database").a();
                    i_2.a((Object) built, "Room.databaseBuilder(\n  …                ).build()");
                    database = (CryptoBubblesDatabase) built;
                    instance = database;
                }
            }
            return database;
        }
    }
}
