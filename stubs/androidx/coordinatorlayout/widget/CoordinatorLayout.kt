// Stands in for androidx.coordinatorlayout's CoordinatorLayout (an AAR): a plain ViewGroup that
// lays out its children as a FrameLayout does; child behaviours are not modelled.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class CoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
