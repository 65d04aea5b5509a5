/*
 * Supplies autocomplete suggestions of coin ids. Its filter looks them up through Client on
 * Android's filter worker thread, removes ids that are already chosen, and passes the list to
 * publishResults. publishResults replaces filteredItems, which getItem and getCount read. onSearch
 * is called before and after each lookup.
 */
package app.portfolio.details

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import app.bubbles.data.Client
import core.util.ext.Helpers
import kotlinx.coroutines.runBlocking

class AutoCompleteAdapter(
    context: Context,
    private val alreadySelected: List<String>,
    private val onSearch: () -> Unit
) : ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line) {


    private val repository = Client(context)

    /**
     * getItem and getCount read this list instead of ArrayAdapter's own storage, so the dropdown
     * shows only the last non-empty search result.
     */
    private var filteredItems: List<String> = emptyList()

    override fun getItem(position: Int): String {
        return filteredItems[position]
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // This runs once before and once after the lookup, so a toggling callback ends
                // each search back in its starting state.
                onSearch()
                val results = FilterResults()
                // performFiltering runs off the main thread, so blocking here on the lookup does
                // not freeze the UI.
                runBlocking {
                    // List minus list drops every id found in alreadySelected; for example [a, b,
                    // c] - [b] gives [a, c].
                    results.values = repository.findCoinIds(constraint.toString(), Helpers.currency(context, null, 1)) - alreadySelected
                    results.count = (results.values as List<*>).size
                }
                onSearch()
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                if (results != null && results.count > 0) {
                    filteredItems = results.values as List<String>
                    notifyDataSetChanged()
                } else {
                    // With no results, filteredItems keeps its previous contents and the view is
                    // told the data is no longer valid.
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
