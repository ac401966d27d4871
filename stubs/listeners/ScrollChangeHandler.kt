// Stands in for a renamed scroll listener that dispatches on a kind, as lambda classes merged by
// the compiler do: it hands each scroll change of a view on to its target.
package listeners

import android.view.View

/** Hands each scroll change on to [target] when the target listens for scroll changes; [kind] says which. */
class ScrollChangeHandler(val target: Any?, val kind: Int) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        (target as? View.OnScrollChangeListener)?.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
