// Stands in for androidx.core's SoftwareKeyboardControllerCompat (renamed): the view a bars
// controller works through.
package views

import android.view.View

class ViewHandle(@JvmField val view: View)
