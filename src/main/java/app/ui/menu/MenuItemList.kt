package app.ui.menu

import androidx.compose.runtime.currentComposer
import app.config.ToolbarMenuItem

/** A column of menu entries, each showing its text and handing itself to [onItemClick] when clicked. */
fun MenuItemList(items: List<ToolbarMenuItem>, onItemClick: (ToolbarMenuItem) -> Unit) {
    currentComposer.inside(I0.E0("MenuItemList")) {
        // Each lambda captures its own item, so a click reports the entry clicked, not the last
        // one.
        for (item in items) menuEntry(item) { onItemClick(item) }
    }
}

/** Records one entry with its link and sizes; [onClick] is null for an entry that is not clickable. */
fun menuEntry(item: ToolbarMenuItem, onClick: (() -> Unit)?) {
    // onClick is passed through as given; null leaves the node unclickable.
    val node = I0.E0("MenuItem", item.text, onClick = onClick)
    node.attrs["url"] = item.url
    node.attrs["textSize"] = item.textSize
    node.attrs["iconSize"] = item.iconSize
    currentComposer.emit(node)
}
