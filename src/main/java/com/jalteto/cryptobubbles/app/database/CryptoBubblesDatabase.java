/*
 * Gives the app one shared Room database, built on first request under a lock and cached in a
 * volatile static field. Callers go through getInstance, which returns the cached instance if
 * there is one. Otherwise it builds the database from the application context. The database then
 * exposes the two DAO accessors that its subclass implements.
 */
package com.jalteto.cryptobubbles.app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

public abstract class CryptoBubblesDatabase extends RoomDatabase {

    /**
     * Written only inside the synchronized block, and volatile so that a thread reading it without
     * the lock sees a fully built database.
     */
    public static volatile CryptoBubblesDatabase instance;

    public static final Companion Companion = new Companion();

    public abstract PortfolioEntryDao portfolioEntryDao();
    public abstract CryptoDataDao cryptoDataDao();

    public static CryptoBubblesDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        public final CryptoBubblesDatabase getInstance(Context context) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }
            CryptoBubblesDatabase database = instance;
            if (database == null) {
                synchronized (this) {
                    // Read again under the lock, so a thread that waited here takes the instance
                    // that the first thread built.
                    database = instance;
                    if (database != null) {
                        return database;
                    }
                    // Room is given the application context, so the cached database keeps no
                    // reference to the caller's own context.
                    Context applicationContext = context.getApplicationContext();
                    CryptoBubblesDatabase built = Room.databaseBuilder(applicationContext, CryptoBubblesDatabase.class, "crypto_bubbles_database").build();
                    Intrinsics.checkNotNullExpressionValue(built, "Room.databaseBuilder(\n  …                ).build()");
                    database = built;
                    instance = database;
                }
            }
            return database;
        }
    }
}
