// Stands in for Material Components' clear-text end-icon delegate (renamed): updateIcon shows or
// hides the end icon (the real one animates its fade and scale).
package endicons

import android.view.View

class DropdownController(private val icon: View) {
    fun updateIcon(show: Boolean) {
        icon.alpha = if (show) 1f else 0f
        icon.visibility = if (show) View.VISIBLE else View.GONE
    }
}
