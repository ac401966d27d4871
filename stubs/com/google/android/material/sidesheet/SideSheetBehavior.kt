// Stands in for Material Components' SideSheetBehavior (AAR-only): h is the sheet state (2 is
// settling), r(state) sets it and tells the listeners, i is the drag helper that settles the sheet
// view toward its target (as ViewDragHelper: continueSettling moves one step, false when done).
package com.google.android.material.sidesheet

import android.view.View
import android.widget.OverScroller

class SideSheetBehavior<V : View> {
    @JvmField var h = 5
    @JvmField var i: Settler? = null
    @JvmField val listeners = ArrayList<(Int) -> Unit>()

    fun r(state: Int) {
        if (h == state) return
        h = state
        for (listener in listeners) listener(state)
    }

    class Settler(private val view: View) {
        private val scroller = OverScroller(view.context)

        /** Starts moving the view's left edge to [left]. */
        fun settleTo(left: Int) {
            scroller.startScroll(view.left, 0, left - view.left, 0)
        }

        fun continueSettling(): Boolean {
            val running = scroller.computeScrollOffset()
            view.offsetLeftAndRight(scroller.currX - view.left)
            return running && !scroller.isFinished
        }
    }
}
