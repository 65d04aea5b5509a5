/*
 * Shows a list of BackgroundColor values in a RecyclerView, one ColorItem view per colour. Each
 * bind gives the item its colour and a SelectColorAction built from this adapter and the row
 * position, and getColors exposes the backing list to code outside the adapter.
 */
package app.settings.colors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalteto.cryptobubbles.settings.background.ColorItem
import com.jalteto.wallpaper.cryptobubbles.free.R

class ColorAdapter(
    private val colors: List<BackgroundColor>
) : RecyclerView.Adapter<ColorViewHolder>() {

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.item.bind(colors[position], SelectColorAction(this, position))
    }

    /**
     * The layout root must be a ColorItem, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ColorViewHolder(
        LayoutInflater.from(parent.context)
                .inflate(R.layout.settings_background_color_item, parent, false)
                .let { it as ColorItem })

    override fun getItemCount() = colors.size

    companion object {
        /**
         * The colour list that SelectColorAction updates in place.
         */
        @JvmStatic
        fun getColors(adapter: ColorAdapter) = adapter.colors
    }
}
