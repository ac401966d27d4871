package app.ui.callback

import androidx.lifecycle.Observer

/** A LiveData observer that hands each value to [callback] ([kind] tells the call sites apart). */
class ObserverAdapter(private val callback: Function1<Any?, Any?>, private val kind: Int) : Observer<Any?> {
    /**
     * Every value, null included, passes straight through.
     */
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }
}
