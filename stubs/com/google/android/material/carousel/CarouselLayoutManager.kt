// Stands in for Material Components' CarouselLayoutManager (AAR-only; RecyclerView is not here):
// it lays out [view]'s items by keylines; n0 (refreshKeylineState, posted when the size changes)
// drops the computed keylines and asks for a new layout.
package com.google.android.material.carousel

import android.view.View

class CarouselLayoutManager(private val view: View?) {
    /** Keyline positions from the last layout, null until laid out again. */
    @JvmField var keylines: FloatArray? = null

    fun n0() {
        keylines = null
        view?.requestLayout()
    }
}
