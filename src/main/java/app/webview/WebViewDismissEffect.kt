/*
 * Applies the header sheet dismiss decision as a coroutine lambda body. create copies every
 * captured field into a new instance bound to the given continuation. invoke builds that instance,
 * runs its body once with Unit, and returns Unit directly, since the body never suspends.
 */
package app.webview

import app.ui.callback.WebAppController
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class WebViewDismissEffect(
    @JvmField val webViewState: WebAppController,
    @JvmField val dismissFlow: R.Y_2<Any?>,
    completion: Continuation<Any?>?,
    @JvmField val shouldDismiss: Ref.BooleanRef
) : k7.i_2(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        WebViewDismissEffect(webViewState, dismissFlow, completion, shouldDismiss)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val effect = create(p1, p2 as Continuation<Any?>) as WebViewDismissEffect
        effect.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        h2.g_2.V(result)
        // When the dismiss flag is true the header sheet hides, otherwise it is shown with null
        // content.
        if (shouldDismiss.element) {
            // dismissFlow.value is cast to Boolean, so a null or non-Boolean value throws before
            // the sheet is touched.
            val dismiss = dismissFlow.value as Boolean
            if (dismiss) {
                webViewState.webHistory.hideHeaderSheet()
            } else {
                val state = webViewState.webHistory.headerSheet
                state.show(null, true)
            }
        }
        return Unit
    }
}
