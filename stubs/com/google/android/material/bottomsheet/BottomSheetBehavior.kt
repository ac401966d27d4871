// Stands in for Material's BottomSheetBehavior (an AAR) with its fields under their shrunk names:
// o/p/q paddingBottom/Left/RightSystemWindowInsets, s/t/u marginLeft/Right/TopSystemWindowInsets,
// v insetBottom, w insetTop, m gestureInsetBottom; I() recalculates the peek height from them.
package com.google.android.material.bottomsheet

import android.view.View

open class BottomSheetBehavior<V : View> {
    @JvmField var o = false
    @JvmField var p = false
    @JvmField var q = false
    @JvmField var s = false
    @JvmField var t = false
    @JvmField var u = false
    @JvmField var v = 0
    @JvmField var w = 0
    @JvmField var m = 0

    @JvmField var peekHeight = 0

    /** The peek height in use, set by [I]. */
    @JvmField var lastPeekHeight = 0

    /**
     * Above the gesture inset when the bottom inset is not applied as padding; otherwise the peek
     * height plus the bottom inset.
     */
    fun I() {
        lastPeekHeight = if (!o && m > 0) maxOf(peekHeight, m) else peekHeight + v
    }
}
