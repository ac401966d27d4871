// Stands in for material3's PullToRefreshBox (AAR only): records a node holding its content,
// whether it is refreshing, and the pull that asks for a refresh as its click.
package androidx.compose.material3.pulltorefresh

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

fun PullToRefreshBox(isRefreshing: Boolean, onRefresh: () -> Unit, modifier: Modifier = Modifier, content: BoxScope.() -> Unit) {
    val node = I0.E0("PullToRefreshBox", onClick = onRefresh)
    node.attrs["refreshing"] = isRefreshing
    node.attrs["modifier"] = modifier.toString().takeIf { it.isNotEmpty() }
    currentComposer.inside(node) { BoxScope().content() }
}
