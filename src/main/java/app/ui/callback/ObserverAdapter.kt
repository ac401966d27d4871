package app.ui.callback

import androidx.lifecycle.Observer

/** Hands each LiveData value to a one-argument callback. */
class ObserverAdapter(private val callback: Function1<Any?, Any?>, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
