// Stands in for androidx.appcompat's AppCompatTextView (renamed): a TextView.
package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * No AppCompat features.
 */
open class CompatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : TextView(context, attrs, defStyleAttr)
