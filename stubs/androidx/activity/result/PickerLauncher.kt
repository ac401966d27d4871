// Stands in for the ActivityResultLauncher<Array<String>> of a picker contract (launch renamed
// a0): a0(mimeTypes) starts [action] for those types through the activity's result registry, and
// the picked documents go to onResult.
package androidx.activity.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract

class PickerLauncher(activity: ComponentActivity, action: String, onResult: (List<Uri>) -> Unit) {
    private val launcher = activity.l(Contract(action), ActivityResultCallback<List<Uri>> { onResult(it) })

    fun a0(mimeTypes: Array<String>) = launcher.launch(mimeTypes)

    private class Contract(private val action: String) : ActivityResultContract<Array<String>, List<Uri>>() {
        override fun createIntent(context: Context, input: Array<String>): Intent =
            Intent(action).setType(input.singleOrNull() ?: "*/*").putExtra(Intent.EXTRA_MIME_TYPES, input)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
            // When clip data is present, intent.data is dropped and duplicates are kept; androidx
            // merges both, deduplicated.
            val clip = intent.clipData ?: return listOfNotNull(intent.data)
            return (0 until clip.itemCount).map { clip.getItemAt(it).uri }
        }
    }
}
