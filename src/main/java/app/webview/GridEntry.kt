package app.webview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import com.web2native.MainActivity

/**
 * One cell of the choice grid: shows [entry] over [primaryText] and [secondaryText]; a click
 * makes it the chosen entry ([chosen]), hands it to [onSelect] and closes the grid.
 */
fun GridEntry(
    entry: Any?, primaryText: String, secondaryText: String, activity: MainActivity, onSelect: (Any?) -> Unit,
    onClose: () -> Unit, chosen: MutableState<Any?>, previous: MutableState<Any?>
) {
    // previous takes the old choice before chosen changes, so it holds what was picked before this
    // click.
    val node = I0.E0("GridEntry", entry.toString(), onClick = {
        previous.value = chosen.value
        chosen.value = entry
        onSelect(entry)
        onClose()
    })
    node.attrs["primary"] = primaryText
    node.attrs["secondary"] = secondaryText
    currentComposer.emit(node)
}
