// Stand-in for androidx.activity.result.ActivityResultCallback (androidx.activity, AAR-only).
package androidx.activity.result

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}
