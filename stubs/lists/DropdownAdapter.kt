// Stands in for a library's dropdown list adapter (renamed): it shows [items]; update takes the
// items as they are now and, when asked, tells the list views to redraw.
package lists

import android.content.Context
import android.widget.ArrayAdapter

class DropdownAdapter(context: Context, private val items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ArrayList(items)) {

    fun update(notify: Boolean) {
        setNotifyOnChange(false)
        clear()
        addAll(items)
        if (notify) notifyDataSetChanged()
    }
}
