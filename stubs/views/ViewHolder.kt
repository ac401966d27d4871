// Stands in for a library holder of one view (renamed): a posted task detaches [view] from its parent.
package views

import android.view.View

class ViewHolder(@JvmField val view: View)
