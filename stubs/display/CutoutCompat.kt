// Stands in for androidx.core's display-cutout helper (renamed): lets a window lay out into the
// cutout on the short edges.
package display

import android.view.WindowManager

object CutoutCompat {
    @JvmStatic
    fun setShortEdges(attributes: WindowManager.LayoutParams) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
