/*
 * Serves dropdown rows from a fixed title list, each row a TextView holding its item's title, and
 * keeps the open state in a flag that Compose observes.
 */
package app.ui.callback

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Adapter of the secondary navigation dropdown: its item titles and whether the menu is open. */
class DropdownAdapter(private val items: List<String>) : BaseAdapter() {
    var menuState: MenuState? = MenuState()

    class MenuState {
        val visible: MutableState<Boolean> = mutableStateOf(false)
    }

    override fun getCount() = items.size
    override fun getItem(position: Int) = items[position]
    override fun getItemId(position: Int) = position.toLong()
    /**
     * A recycled view is reused only when it is a TextView, and otherwise a new one is made;
     * either way its text is set again.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView as? TextView ?: TextView(parent.context)).also { it.text = items[position] }
}
