// Stands in for androidx.compose.foundation.lazy.grid (AAR only): every cell is composed at once,
// as children of the grid's node.
package androidx.compose.foundation.lazy.grid

import androidx.compose.ui.Modifier

class LazyGridItemScope

class LazyGridScope

fun <T> LazyGridScope.items(items: List<T>, itemContent: LazyGridItemScope.(T) -> Unit) {
    for (item in items) C.layout(G0.J_2("GridCell"), Modifier) { LazyGridItemScope().itemContent(item) }
}

/** LazyVerticalGrid with [columns] fixed columns. */
fun LazyVerticalGrid(columns: Int, modifier: Modifier = Modifier, content: LazyGridScope.() -> Unit) =
    C.layout(G0.J_2("LazyVerticalGrid", mapOf("columns" to columns)), modifier) { LazyGridScope().content() }
