// Stand-in for androidx.activity.result.ActivityResultLauncher, renamed B1.c_2: what
// ComponentActivity.l(contract, callback) returns.
package B1

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContract

class c_2 internal constructor(
    private val activity: Activity,
    private val requestCode: Int,
    private val contract: ActivityResultContract<*, *>,
) {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun launch(input: Any?) {
        val intent = (contract as ActivityResultContract<Any?, *>).createIntent(activity, input)
        // Unlike the real launcher, which goes through ActivityResultRegistry, this stub starts
        // the activity with a fixed request code.
        activity.startActivityForResult(intent, requestCode)
    }
}
