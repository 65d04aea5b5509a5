package com.jalteto.cryptobubbles.app.database;

import androidx.lifecycle.LiveData;

import h.l;
import h.n.c;

import java.util.List;

/**
 * Only getAllEntries returns an observable LiveData; the rest take a continuation as their last
 * argument.
 */
public interface PortfolioEntryDao {
    LiveData<List<PortfolioEntry>> getAllEntries();

    Object getWallpaperEntries(c<? super List<PortfolioEntry>> continuation);

    Object insertEntry(PortfolioEntry portfolioEntry, c<? super l> continuation);

    Object deleteEntry(PortfolioEntry portfolioEntry, c<? super l> continuation);

    Object updateEntry(PortfolioEntry portfolioEntry, c<? super l> continuation);
}
