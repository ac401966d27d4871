// The app's merged no-argument lambdas; kind 14 is the OTA sheet's "later" click, which takes no
// inputs: it closes the sheet by clearing the update config it shows.
package app.webview

/**
 * Kinds other than 14 throw rather than doing nothing.
 */
class UpdateSheetAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Clearing the shared config is what hides the sheet; nothing else is touched.
            14 -> ota.SharedState.otaUpdateConfig = null
            else -> throw IllegalArgumentException("No lambda of kind $kind")
        }
    }
}
