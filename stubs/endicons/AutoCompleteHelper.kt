// Stands in for Material Components' dropdown end-icon delegate (renamed): it mirrors whether the
// dropdown of [autoCompleteView] shows in the checked state of its end icon; popupDirty remembers
// the popup was showing when last checked.
package endicons

import android.view.View
import android.widget.AutoCompleteTextView

class AutoCompleteHelper(@JvmField val autoCompleteView: AutoCompleteTextView, private val icon: View) {
    @JvmField var popupDirty = false

    fun setIconChecked(checked: Boolean) {
        icon.isActivated = checked
    }
}
