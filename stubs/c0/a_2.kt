// Stands in for runtime-livedata's observeAsState observer under its renamed name (c0.a_2): each
// value the LiveData hands over goes into the state.
package c0

import androidx.lifecycle.Observer

class a_2(private val state: R.Y_2<Any?>) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        state.value = value
    }
}
