package app.portfolio.migration

import com.jalteto.cryptobubbles.app.database.PortfolioEntry
import com.jalteto.cryptobubbles.app.database.PortfolioEntryDao

/**
 * Each holding is written through updateEntry with id 0, keeping its currency, amount and
 * investment.
 */
suspend fun sanitizePortfolioEntries(sourceEntries: List<Holding>, dao: PortfolioEntryDao) {

    val newEntries = sourceEntries.map {
        PortfolioEntry(0, it.currency, it.amount, it.investment, true)
    }

    newEntries.forEach{
        dao.updateEntry(it)
    }

}
