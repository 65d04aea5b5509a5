/*
 * Inserts one new portfolio entry per symbol, each starting with an amount and investment of zero,
 * one insert at a time.
 */
package app.portfolio.migration

import com.jalteto.cryptobubbles.app.database.PortfolioEntry
import com.jalteto.cryptobubbles.app.database.PortfolioEntryDao

suspend fun sanitizePortfolioSymbols(symbols: Set<String>, dao: PortfolioEntryDao) {

    val newEntries = symbols.map{
        PortfolioEntry(0, it, 0.0, 0.0, true )
    }

    newEntries.forEach{
        dao.insertEntry(it)
    }
}
