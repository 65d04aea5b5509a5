/*
 * Fetches current prices for one list of entries, attaches each entry's matching data by symbol,
 * and posts the list into the view model's entries with the highest amount times current price
 * first. The loading flag is posted true before the fetch and false after it.
 */
package app.portfolio.ui

import android.app.Application
import app.settings.ui.getCurrency
import com.jalteto.cryptobubbles.app.database.PortfolioEntry
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class RefreshPortfolioPricesCoroutine (private val owner : PortfolioViewModel, private val entries:List<PortfolioEntry>) {

    class PortfolioValueComparator : Comparator<PortfolioEntry> {
        override fun compare(o1: PortfolioEntry?, o2: PortfolioEntry?): Int {
            return compareValues(o1!!.amount * o1.currentPrice, o2!!.amount * o2.currentPrice)
        }
    }

    suspend fun refresh() {
        owner.getIsLoading.postValue(true)
        val currency = owner.getApplication<Application>().getCurrency()
        val tickers = entries.map{it.symbol}
        val data = owner.cryptoRepository.fetchCryptoDataByStrings(tickers, currency)

        owner.getIsLoading.postValue(false)
        // A refresh cancelled by a newer one stops here.
        coroutineContext.ensureActive()

        owner.getEntries.postValue(entries.map {
            val matchingData = data.firstOrNull{ cryptoData ->
                cryptoData.symbol == it.symbol
            }
            it.cryptoData = matchingData
            it
        }.sortedWith(PortfolioValueComparator()).reversed())
    }

}
