// Stands in for emoji2's view helper that re-processes a TextView's text once emoji support is
// ready (renamed): update sets the text again while the view is attached.
package emoji

import android.widget.TextView

class ViewLifecycle(private val view: TextView) {
    fun update() {
        if (view.isAttachedToWindow) view.text = view.text
    }
}
