package C

import androidx.lifecycle.G_2
import androidx.lifecycle.Observer
import app.ui.callback.WebAppController

/** onDispose steps of the page's effects: kind 5 stops the theme observer, kind 8 a LiveData observer. */
class x0_2(private val a: Any?, private val b: Any?, private val kind: Int) : R.y_2 {
    constructor(kind: Int, a: Any?, b: Any?) : this(a, b, kind)

    override fun a() {
        when (kind) {
            5 -> (a as WebAppController).themeSource?.g?.j(b as Observer<*>)
            else -> (a as G_2).j(b as Observer<*>)
        }
    }
}
