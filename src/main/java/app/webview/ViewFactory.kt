/*
 * Returns views built from a Context argument or writes one MutableState, with kind choosing the
 * action. Kinds 0, 2 and the fallback return the stored View and throw NullPointerException when
 * it is null. Kind 3 returns the WebView or null. Kinds 1, 4 and 5 write the state and return
 * Unit.
 */
package app.webview

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class ViewFactory(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                arg as Context
                return state.value as View? ?: throw NullPointerException()
            }

            1 -> state.value = arg as Boolean? ?: throw NullPointerException()
            2 -> {
                arg as Context
                return state.value as View? ?: throw NullPointerException()
            }

            3 -> {
                arg as Context
                return state.value as WebView?
            }

            4 -> state.value = arg as G0.p_2?
            5 -> {
                val configuration = arg as Configuration
                state.value = false
            }

            else -> {
                arg as Context
                return state.value as View? ?: throw NullPointerException()
            }
        }
        return Unit
    }
}
