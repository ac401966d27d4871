/*
 * Maps a numeric kind to the intent a launch sends, then reads the reply; the scan action and its
 * result extra are the companion's constants.
 */
package app.ui.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Activity-result contracts by kind; kind 9 scans a barcode and answers the scanned text (null when cancelled). */
class ResultContract(private val kind: Int) : ActivityResultContract<Any?, Any?>() {
    override fun createIntent(context: Context, input: Any?): Intent = when (kind) {
        // Any other kind throws only when launched, not when the contract is made.
        9 -> Intent(SCAN_ACTION)
        else -> throw IllegalArgumentException("Unknown result contract $kind")
    }

    /**
     * Any code but RESULT_OK, or a reply without the extra, yields null, so a caller need only
     * test for a String.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Any? =
        if (resultCode == Activity.RESULT_OK) intent?.getStringExtra(SCAN_RESULT) else null

    companion object {
        const val SCAN_ACTION = "com.google.zxing.client.android.SCAN"
        const val SCAN_RESULT = "SCAN_RESULT"
    }
}
