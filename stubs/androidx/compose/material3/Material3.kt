// Stands in for androidx.compose.material3 (AAR only), recording the same nodes as the renamed O.*.
package androidx.compose.material3

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

typealias ColorScheme = O.t_2
typealias SheetState = O.c1_2

object MaterialTheme {
    val colorScheme: ColorScheme get() = currentComposer.j(O.u_2.a) as ColorScheme
}

fun Text(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified,
         fontSize: TextUnit = TextUnit(Float.NaN)) {
    val node = I0.E0("Text", text)
    node.attrs["modifier"] = modifier.toString().takeIf { it.isNotEmpty() }
    if (color != Color.Unspecified) node.attrs["color"] = color
    if (!fontSize.value.isNaN()) node.attrs["fontSize"] = fontSize
    currentComposer.emit(node)
}

fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: () -> Unit) =
    O.button("IconButton", onClick, modifier, enabled, null, null) { content() }

/**
 * Only modifier and color are accepted, while Material3's Surface also takes shape, contentColor,
 * tonalElevation, shadowElevation and border.
 */
fun Surface(modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.background, content: () -> Unit) {
    val node = I0.E0("Surface")
    node.attrs["modifier"] = modifier.toString().takeIf { it.isNotEmpty() }
    node.attrs["color"] = color
    currentComposer.inside(node, content)
}

fun rememberModalBottomSheetState(): SheetState = androidx.compose.runtime.remember { O.c1_2(true) }

/** Records the sheet with its content while [sheetState] is visible; its click is the dismiss request. */
fun ModalBottomSheet(onDismissRequest: () -> Unit, modifier: Modifier = Modifier,
                     sheetState: SheetState = rememberModalBottomSheetState(),
                     containerColor: Color = MaterialTheme.colorScheme.background, content: C.A_2.() -> Unit) {
    if (!sheetState.isVisible) return
    val node = I0.E0("ModalBottomSheet", onClick = onDismissRequest)
    node.attrs["modifier"] = modifier.toString().takeIf { it.isNotEmpty() }
    node.attrs["color"] = containerColor
    currentComposer.inside(node) { C.A_2().content() }
}
