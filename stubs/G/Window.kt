// Stands in for Compose UI's window package under renamed names (G.*): A_2 a popup's layout, M_2 a
// dialog's wrapper (a real Dialog), each with disposeComposition; z_2 the onDispose steps of their
// effects: kind 0 disposes and dismisses a popup, 2 and 6 dismiss and dispose a dialog, 7 hides a
// sheet.
package G

import android.app.Dialog
import android.content.Context
import android.widget.PopupWindow
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

class A_2(context: Context) : PopupWindow(context) {
    @JvmField var composed = true
    fun disposeComposition() { composed = false }
}

open class M_2(context: Context) : Dialog(context) {
    @JvmField var composed = true
    fun disposeComposition() { composed = false }
}

class z_2(private val kind: Int, private val target: Any?) : R.y_2 {
    override fun a() {
        when (kind) {
            0 -> (target as A_2).run { disposeComposition(); dismiss() }
            2, 6 -> (target as M_2).run { dismiss(); disposeComposition() }
            7 -> suspend { (target as O.c1_2).c() }.startCoroutine(Continuation(EmptyCoroutineContext) {})
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
