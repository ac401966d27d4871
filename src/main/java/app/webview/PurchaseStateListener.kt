/*
 * Calls initialize(app) when the k callback receives 4 and configType is "ONE_TIME". Any exception
 * from that call is printed, not rethrown.
 */
package app.webview

import app.ui.callback.WebAppController
import g2.I_2

class PurchaseStateListener(
    private val app: WebAppController,
    private val configType: String,
) : I_2 {
    override fun k(playbackState: Int) {
        try {
            if (playbackState == 4 && configType == "ONE_TIME") {
                initialize(app)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
