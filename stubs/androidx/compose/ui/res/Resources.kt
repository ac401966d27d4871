// Stands in for androidx.compose.ui.res.painterResource (AAR only); W3.t_2.f is the same call.
package androidx.compose.ui.res

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.painter.ResourcePainter

/** A painter for drawable [id], named by the composition's resources when it has a context. */
fun painterResource(id: Int): Painter {
    val context = currentComposer.context
    val name = try {
        context?.resources?.getResourceEntryName(id)
    } catch (e: android.content.res.Resources.NotFoundException) {
        throw IllegalArgumentException("No drawable resource $id", e)
    }
    return ResourcePainter(id, name)
}
