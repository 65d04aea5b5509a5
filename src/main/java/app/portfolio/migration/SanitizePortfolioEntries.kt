package app.portfolio.migration

import com.jalteto.cryptobubbles.app.database.PortfolioEntry
import com.jalteto.cryptobubbles.app.database.PortfolioEntryDao

/**
 * Each holding is inserted as a new entry (id 0 gets a new key), keeping its currency, amount and
 * investment.
 */
suspend fun sanitizePortfolioEntries(sourceEntries: List<Holding>, dao: PortfolioEntryDao) {

    val newEntries = sourceEntries.map {
        PortfolioEntry(0, it.currency, it.amount, it.investment, true)
    }

    newEntries.forEach{
        dao.insertEntry(it)
    }

}
