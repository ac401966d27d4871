// Stands in for androidx.core's Insets (renamed), made from the platform's Insets.
package graphics

import android.graphics.Insets

class InsetValues(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    override fun toString() = "Insets{left=$left, top=$top, right=$right, bottom=$bottom}"

    companion object {
        @JvmStatic
        fun from(insets: Insets) = InsetValues(insets.left, insets.top, insets.right, insets.bottom)
    }
}
