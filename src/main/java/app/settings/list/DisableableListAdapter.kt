/*
 * Backs a picker list whose rows take their labels from PickerItem string resources and whose
 * editable items are shown disabled. getCount, getItem and isEnabled read the items list, not
 * ArrayAdapter's own storage, and getView fills each row from them.
 */
package app.settings.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import com.jalteto.wallpaper.cryptobubbles.free.R

class DisableableListAdapter(context: Context, private val items: List<PickerItem>) :
    ArrayAdapter<String?>(context, R.layout.disablable_list_item) {
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored, so every call inflates a new row.
        return LayoutInflater.from(context).inflate(R.layout.disablable_list_item, parent, false)
            .let { it as CheckedTextView }
            .apply {
                text = getItem(position)
                isEnabled = isEnabled(position)
            }
    }

    /**
     * False makes the list ask isEnabled for each position.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): String? {
        return context.getString(items[position].labelResId)
    }

    override fun isEnabled(position: Int): Boolean {
        // Inverted: an item with isEditable true is reported as disabled.
        return !items[position].isEditable
    }
}
