/*
 * Declares portfolio entry storage: a live list of all entries for observers, a one-shot list of
 * the wallpaper entries, and single-entry insert, update and delete.
 */
package com.jalteto.cryptobubbles.app.database

import androidx.lifecycle.LiveData

/**
 * Only getAllEntries returns an observable LiveData; the rest take a continuation as their last
 * argument.
 */
interface PortfolioEntryDao {
    fun getAllEntries(): LiveData<List<PortfolioEntry>>

    suspend fun getWallpaperEntries(): List<PortfolioEntry>

    suspend fun insertEntry(portfolioEntry: PortfolioEntry)

    suspend fun deleteEntry(portfolioEntry: PortfolioEntry)

    suspend fun updateEntry(portfolioEntry: PortfolioEntry)
}
