package com.jalteto.cryptobubbles.app.database;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * This is a pass-through to the DAO, and only saveEntry adds logic.
 */
public final class PortfolioEntryRepository {

    public final PortfolioEntryDao dao;

    /**
     * A null DAO fails at construction rather than on first use.
     */
    public PortfolioEntryRepository(PortfolioEntryDao portfolioEntryDao) {
        if (portfolioEntryDao == null) {
            Intrinsics.throwParameterIsNullException("dao");
            throw null;
        }
        this.dao = portfolioEntryDao;
    }

    public final Object insertEntry(PortfolioEntry portfolioEntry, Continuation<? super Unit> continuation) {
        return this.dao.insertEntry(portfolioEntry, continuation);
    }

    public final Object updateEntry(PortfolioEntry portfolioEntry, Continuation<? super Unit> continuation) {
        return this.dao.updateEntry(portfolioEntry, continuation);
    }

    /**
     * Ids of 0 or less go to insert, where an id of 0 becomes NULL so a new key is assigned.
     * Positive ids go to update, which matches by id and changes nothing if that row is gone.
     */
    public final Object saveEntry(PortfolioEntry portfolioEntry, Continuation<? super Unit> continuation) {
        return portfolioEntry.getId() <= 0 ? insertEntry(portfolioEntry, continuation) : updateEntry(portfolioEntry, continuation);
    }

    public final Object deleteEntry(PortfolioEntry portfolioEntry, Continuation<? super Unit> continuation) {
        return this.dao.deleteEntry(portfolioEntry, continuation);
    }

    public final LiveData<List<PortfolioEntry>> getAllEntries() {
        return this.dao.getAllEntries();
    }

    public final Object getWallpaperEntries(Continuation<? super List<PortfolioEntry>> continuation) {
        return this.dao.getWallpaperEntries(continuation);
    }
}
