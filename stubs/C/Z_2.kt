// Stands in for a renamed class of merged one-argument lambdas (C.Z_2); [kind] picks the body:
// 13 ShowDialogLauncher's fill of the share helper (a loaded WebView's URL becomes its pending
// text intent), 15 the toolbar page's download entry (opens its link in the controller), 23 the
// Recomposer's runner-job completion (the close cause, with a non-cancellation cause suppressed
// onto it, is stored and the state goes to ShutDown), 24 a tap on a zoomable view (toggles the
// GestureState's zoom and reports the new scale).
package C

import java.util.concurrent.CancellationException

class Z_2(private val kind: Int, private val a: Any?, private val b: Any?) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            13 -> {
                val url = ((a as R.Y_2<*>).value as android.webkit.WebView?)?.url
                if ((b as R.Y_2<*>).value == true && url != null) {
                    (arg as X6.f_2).pendingIntent = android.content.Intent(android.content.Intent.ACTION_SEND)
                        .setType("text/plain").putExtra(android.content.Intent.EXTRA_TEXT, url)
                }
            }
            15 -> {
                val url = (a as app.config.ToolbarMenuItem).url ?: return
                app.navigation.navigateTo(b as app.ui.callback.WebAppController, url)
            }
            23 -> {
                val recomposer = a as R.A0_2
                synchronized(recomposer.c) {
                    recomposer.e = (b as Throwable?)?.apply {
                        (arg as Throwable?)?.takeIf { it !is CancellationException }?.let { addSuppressed(it) }
                    }
                    recomposer.u.h(null, R.u0_2.ShutDown)
                }
            }
            24 -> {
                @Suppress("UNCHECKED_CAST")
                (b as (Any?) -> Any?)((a as app.model.GestureState).toggle(arg))
            }
            else -> throw IllegalArgumentException("No lambda of kind $kind")
        }
    }
}
