/*
 * Shows the view model's portfolio entries as rows and puts a rating-request row at position 2
 * when there are more than three entries and no rating answer has been recorded. The row list is
 * rebuilt from each emission of the view model's entries and then redrawn whole. When a row is
 * bound, it either gets a rating listener or is bound to its entry. The rating flag is read once
 * from the default shared preferences, then set in memory when the rating row is answered.
 */
package app.portfolio.ui

import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import androidx.recyclerview.widget.RecyclerView
import com.jalteto.cryptobubbles.app.database.PortfolioEntry
import com.jalteto.cryptobubbles.portfolio.PortfolioItem
import com.jalteto.wallpaper.cryptobubbles.free.R

class PortfolioAdapter(fragment: Fragment) : RecyclerView.Adapter<PortfolioViewHolder>() {

    private val viewModel: PortfolioViewModel = ViewModelProvider(fragment.requireActivity()).get(PortfolioViewModel::class.java)
    private var ratingRequested =
        PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity())
            .getBoolean(fragment.requireActivity().getString(R.string.rating_request_key), false)
    @JvmField var items: MutableList<PortfolioEntryItem> = mutableListOf()
    /**
     * Called with the entry of a row swiped away in PortfolioFragment; deletes it through the view
     * model, and the list follows the database.
     */
    @JvmField val deletionConfirmedHandler: (PortfolioEntry) -> Unit = { viewModel.deleteEntry(it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioViewHolder {
        val portfolioItem = LayoutInflater.from(parent.context)
            .inflate(R.layout.portfolio_item, parent, false) as PortfolioItem
        return PortfolioViewHolder(portfolioItem)

    }

    override fun onBindViewHolder(holder: PortfolioViewHolder, position: Int) {
        val isRatingRequest = items[position].isRatingRequest
        holder.item.apply {
            if (isRatingRequest)
                // Answering the rating row sets the in-memory flag, so later list emissions no
                // longer insert that row; RatingRequestSetter is handed this adapter.
                this.setRatingRequestListener { ratingRequested = true; RatingRequestSetter(this@PortfolioAdapter).invoke(it) }
            else
                this.bindEntry(items[position].entry)
        }
    }

    override fun getItemCount() = items.size

    fun removeRatingItem(){
        // Index 2 is where the observer in init puts the rating row.
        items.removeAt(2)
        notifyItemRangeRemoved(2,1)
        notifyItemRangeChanged(3,items.size)
    }

    init {

        viewModel.getEntries.observe(fragment){
            // Each emission replaces the whole row list, so rows removed by removeRatingItem are
            // rebuilt from the new data.
            items = it.map { portfolioEntry ->
                PortfolioEntryItem(portfolioEntry, false)
            }.toMutableList()

            // ratingRequested is read at construction and set by an answer to the rating row.
            if (items.size > 3 && !ratingRequested)
                // With five entries, the rows become entry 0, entry 1, the rating row, and then
                // entries 2 to 4.
                items.add(2, PortfolioEntryItem(null, true))

            notifyDataSetChanged()
        }
    }
}
