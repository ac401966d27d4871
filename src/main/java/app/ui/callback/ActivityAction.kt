/*
 * Groups zero-argument actions on a WebAppController into one Function0, with caseIndex choosing
 * the branch. Case 0 builds the PageHolder behind the controller's lazy holder, 1 returns the
 * Bluetooth adapter, 2 opens the connect conversation, 3 goes back in the WebView, and any index
 * outside 0–4 finishes the activity or navigates.
 */
package app.ui.callback

import android.bluetooth.BluetoothManager
import android.content.Context

class ActivityAction(
    private val controller: WebAppController,
    private val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> PageHolder(controller)
        1 -> (controller.activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        2 -> {
            controller.connectHandler?.showConversation(controller.activity)
            Unit
        }
        3 -> {
            val webApp = controller
            // When the WebView has no history, back clears the refresh and pull flags of the
            // loading state instead.
            if (webApp.getWebView()?.canGoBack() == true) {
                webApp.getWebView()?.goBack()
            } else {
                val w = webApp.loadingStateHolder
                w.isRefreshing.value = false
                w.isPulling.value = false
            }
            Unit
        }
        4 -> {
            val x = controller.exitDialogState
            Unit
        }
        else -> {
            val webApp = controller
            if (webApp.navigator?.a()?.m == null) {
                webApp.activity.finish()
            }
            webApp.navigator?.c()
            Unit
        }
    }
}
