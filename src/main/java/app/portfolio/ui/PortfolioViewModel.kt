/*
 * Holds the portfolio screen's state. The repository's entries feed a mediator, and each new list
 * starts a price refresh on the IO dispatcher; the refresh posts priced, sorted entries back into
 * that same mediator and toggles the loading flag. Deletes and saves go through the repository on
 * IO and mark the background as changed in SettingsFragment. The mediator starts with an empty
 * list, so observers get a value before the first refresh finishes.
 */
package app.portfolio.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bubbles.data.Client
import app.settings.ui.SettingsFragment
import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase
import com.jalteto.cryptobubbles.app.database.PortfolioEntry
import com.jalteto.cryptobubbles.app.database.PortfolioEntryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PortfolioViewModel(application: Application) : AndroidViewModel(application) {

    val cryptoRepository = Client(application)
    private val portfolioEntryDao = CryptoBubblesDatabase.getInstance(application).portfolioEntryDao()
    private val portfolioEntryRepository  = PortfolioEntryRepository(portfolioEntryDao)
    private val entries = portfolioEntryRepository.allEntries
    /**
     * Observers see the refreshed list, not the raw database list; the raw list only triggers
     * refreshes.
     */
    private val entriesLiveData = MediatorLiveData<List<PortfolioEntry>>()
    private val isLoading = MutableLiveData(false)
    /** The entry argument that PortfolioDetailFragment publishes when its view is created. */
    val updated = MutableLiveData<PortfolioEntry>()
    private var refreshJob: Job? = null
    private val observer: (List<PortfolioEntry>) -> Unit = {
        // A newer list cancels the refresh still running for an older one, so it never posts last.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            RefreshPortfolioPricesCoroutine(this@PortfolioViewModel, it).refresh()
        }
    }

    init {
        entriesLiveData.value = emptyList()
        entriesLiveData.addSource(entries, observer)
    }

    fun deleteEntry(entry: PortfolioEntry) = viewModelScope.launch(Dispatchers.IO) {
        portfolioEntryRepository.deleteEntry(entry)
        SettingsFragment.Companion.setBackgroundChanged(true)
    }

    fun saveEntry(entry: PortfolioEntry) = viewModelScope.launch(Dispatchers.IO) {
        portfolioEntryRepository.saveEntry(entry)
        SettingsFragment.Companion.setBackgroundChanged(true)
    }

    /**
     * Removing and re-adding the source makes the mediator, while it has active observers, pass
     * the current database list to the observer again, which starts a new refresh.
     */
    fun resubscribe(){
        entriesLiveData.removeSource(entries)
        entriesLiveData.addSource(entries, observer)
    }

    @get:JvmName("getEntries")
    val getEntries : MediatorLiveData<List<PortfolioEntry>> get() = entriesLiveData
    @get:JvmName("isLoading")
    val getIsLoading : MutableLiveData<Boolean> get() = isLoading
}
