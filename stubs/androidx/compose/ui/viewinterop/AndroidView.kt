// Stands in for androidx.compose.ui.viewinterop.AndroidView (AAR only): the factory's view is
// made once per position and added to the activity's content view, so it is really on screen.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    val composer = currentComposer
    val context = composer.context ?: throw IllegalStateException("AndroidView needs a composition with a context")
    val view = remember { factory(context) }
    if (view.parent == null) {
        val content = composer.activity?.findViewById<ViewGroup>(android.R.id.content)
        if (content != null) {
            content.addView(view)
            composer.views.add(view)
        }
    }
    composer.shown.add(view)
    update(view)
    val node = I0.E0("AndroidView")
    node.attrs["view"] = view
    node.attrs["modifier"] = modifier.toString().takeIf { it.isNotEmpty() }
    composer.emit(node)
}
