// Stands in for androidx.activity.compose (AAR only): setContent composes into the activity, and
// BackHandler records a handler node whose click is the back action.
package androidx.activity.compose

import android.app.Activity
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Composes [content] as this activity's content; R.G_2.of(activity) then gives the composition,
 * which, as a ComposeView's, is disposed when the activity's lifecycle is destroyed.
 */
fun Activity.setContent(content: () -> Unit): R.G_2 {
    // The old state is dropped, while the real setContent reuses the existing ComposeView.
    R.G_2.of(this)?.dispose()
    val composition = R.G_2(this).compose(content)
    (this as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) composition.dispose()
    })
    return composition
}

fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val node = I0.E0("BackHandler")
    node.attrs["enabled"] = enabled
    if (enabled) node.onClick = onBack
    currentComposer.emit(node)
}
