// Stand-in for androidx.activity.result.contract.ActivityResultContract (androidx.activity,
// AAR-only): turns an input into the intent to start and the returned result into an output.
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
