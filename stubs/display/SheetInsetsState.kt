// Stands in for what Material's bottom sheet captures for its insets listener (renamed): the
// behaviour and whether the gesture inset is applied.
package display

import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetInsetsState(@JvmField val behavior: BottomSheetBehavior<*>, @JvmField val useGestureInsets: Boolean)
