// Stands in for androidx.compose.foundation.layout (AAR only): the layouts record the same nodes
// as the renamed C.* policies, and the modifiers the same elements.
package androidx.compose.foundation.layout

import C.num
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

typealias Arrangement = C.g_2
typealias ColumnScope = C.A_2
typealias RowScope = C.k0_2

/** BoxScope. */
open class BoxScope {
    fun Modifier.align(alignment: Alignment): Modifier = then("align($alignment)")
}

/** BoxWithConstraintsScope. */
class BoxWithConstraintsScope : BoxScope()

fun Box(modifier: Modifier = Modifier, contentAlignment: Alignment = Alignment.TopStart,
        propagateMinConstraints: Boolean = false, content: BoxScope.() -> Unit = {}) =
    C.layout(C.p_2.d(contentAlignment, propagateMinConstraints), modifier) { BoxScope().content() }

/**
 * BoxWithConstraintsScope here holds no constraints, unlike Compose's, whose scope exposes
 * minWidth, maxWidth, minHeight and maxHeight to the content.
 */
fun BoxWithConstraints(modifier: Modifier = Modifier, contentAlignment: Alignment = Alignment.TopStart,
                       content: BoxWithConstraintsScope.() -> Unit) =
    C.layout(C.p_2.d(contentAlignment, false), modifier) { BoxWithConstraintsScope().content() }

fun Column(modifier: Modifier = Modifier, verticalArrangement: Arrangement = Arrangement.Top,
           horizontalAlignment: Alignment = Alignment.Start, content: ColumnScope.() -> Unit) =
    C.layout(C.z_2(verticalArrangement, horizontalAlignment), modifier) { ColumnScope().content() }

fun Row(modifier: Modifier = Modifier, horizontalArrangement: Arrangement = Arrangement.Start,
        verticalAlignment: Alignment = Alignment.Top, content: RowScope.() -> Unit) =
    C.layout(G0.J_2("Row", mapOf("arrangement" to horizontalArrangement, "alignment" to verticalAlignment)), modifier) {
        RowScope().content()
    }

fun Modifier.fillMaxSize(fraction: Float = 1f): Modifier =
    then(if (fraction == 1f) "fillMaxSize" else "fillMaxSize(${num(fraction)})")
fun Modifier.fillMaxWidth(fraction: Float = 1f): Modifier = C.m0_2.b(this, fraction)
fun Modifier.fillMaxHeight(fraction: Float = 1f): Modifier =
    then(if (fraction == 1f) "fillMaxHeight" else "fillMaxHeight(${num(fraction)})")
fun Modifier.height(height: Dp): Modifier = C.m0_2.c(this, height.value)
fun Modifier.size(size: Dp): Modifier = C.m0_2.e(this, size.value)
fun Modifier.aspectRatio(ratio: Float): Modifier = then("aspectRatio(${num(ratio)})")
fun Modifier.systemBarsPadding(): Modifier = then("systemBarsPadding")
fun Modifier.padding(all: Dp): Modifier = C.i_2.m(this, all.value, all.value, all.value, all.value)
fun Modifier.padding(start: Dp = Dp(0f), top: Dp = Dp(0f), end: Dp = Dp(0f), bottom: Dp = Dp(0f)): Modifier =
    C.i_2.m(this, start.value, top.value, end.value, bottom.value)
fun Modifier.padding(horizontal: Dp = Dp(0f), vertical: Dp = Dp(0f)): Modifier =
    C.i_2.l(this, horizontal.value, vertical.value, 0)
