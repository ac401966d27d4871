// Stands in for androidx.compose.foundation (AAR only): Image and the background modifier.
package androidx.compose.foundation

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier = x.y_2.e(this, color.value, shape)

/**
 * Records a node rather than drawing, and drops alignment, which Compose's Image uses to place the
 * painter.
 */
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit
) {
    val node = I0.E0("Image")
    node.attrs["painter"] = painter
    node.attrs["description"] = contentDescription
    node.attrs["modifier"] = modifier.toString().takeIf { it.isNotEmpty() }
    node.attrs["contentScale"] = contentScale
    currentComposer.emit(node)
}
