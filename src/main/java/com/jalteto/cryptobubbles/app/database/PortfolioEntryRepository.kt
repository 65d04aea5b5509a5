/*
 * Gives screens one object for portfolio entry storage, built on a single DAO. saveEntry lets an
 * editor save new and existing entries through one call, choosing by id.
 */
package com.jalteto.cryptobubbles.app.database

import androidx.lifecycle.LiveData

/**
 * This is a pass-through to the DAO, and only saveEntry adds logic.
 */
class PortfolioEntryRepository(val dao: PortfolioEntryDao) {

    suspend fun insertEntry(portfolioEntry: PortfolioEntry) = dao.insertEntry(portfolioEntry)

    suspend fun updateEntry(portfolioEntry: PortfolioEntry) = dao.updateEntry(portfolioEntry)

    /**
     * Ids of 0 or less go to insert, where an id of 0 becomes NULL so a new key is assigned.
     * Positive ids go to update, which matches by id and changes nothing if that row is gone.
     */
    suspend fun saveEntry(portfolioEntry: PortfolioEntry) =
        if (portfolioEntry.id <= 0) insertEntry(portfolioEntry) else updateEntry(portfolioEntry)

    suspend fun deleteEntry(portfolioEntry: PortfolioEntry) = dao.deleteEntry(portfolioEntry)

    /**
     * A getter, so each read asks the DAO again; the property holds no LiveData of its own.
     */
    val allEntries: LiveData<List<PortfolioEntry>>
        get() = dao.getAllEntries()

    suspend fun getWallpaperEntries(): List<PortfolioEntry> = dao.getWallpaperEntries()
}
