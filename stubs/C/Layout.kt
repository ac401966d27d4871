// Stands in for Compose foundation's layout package under renamed names (C.*): x_2.a makes a
// Column's measure policy (z_2), p_2.d a Box's, g_2 is Arrangement (e_2 spacedBy), m0_2 the size
// modifiers (I_2 a fill element), i_2 padding and Spacer, d_2 PaddingValues, A_2 ColumnScope,
// k0_2 RowScope. The real-named functions in androidx.compose.foundation.layout use the same.
package C

import R.G_2
import i0.a_2
import i0.l_2

/** A number as written in modifiers: 16 rather than 16.0. */
fun num(v: Float): String = if (v == v.toInt().toFloat()) v.toInt().toString() else v.toString()

/** Arrangement, named as in Compose. */
open class g_2(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val Top = g_2("Top")
        @JvmField val Center = g_2("Center")
        @JvmField val Start = g_2("Start")
        /** Top: a column's default, as in the inner page column. */
        @JvmField val c = Top
        /** Center */
        @JvmField val e = Center
    }
}

/** Arrangement.spacedBy(space), with its rtl flag and alignment. */
class e_2(space: Float, rtlMirror: Boolean, alignment: Any?) : g_2("spacedBy(${num(space)})")

/** A Column's measure policy. */
class z_2(arrangement: g_2, alignment: a_2) :
    G0.J_2("Column", mapOf("arrangement" to arrangement, "alignment" to alignment))

object x_2 {
    /** columnMeasurePolicy */
    @JvmStatic fun a(arrangement: g_2, alignment: a_2, composer: G_2, changed: Int) = z_2(arrangement, alignment)
}

/**
 * propagateMinConstraints is ignored here; in Compose it passes the Box's minimum constraints on
 * to its content.
 */
object p_2 {
    /** maybeCachedBoxMeasurePolicy */
    @JvmStatic fun d(alignment: a_2, propagateMinConstraints: Boolean): G0.J_2 =
        G0.J_2("Box", mapOf("alignment" to alignment))
}

/** A fill modifier element. */
class I_2(element: String) : l_2(listOf(element))

/** The size modifiers. */
object m0_2 {
    /** fillMaxSize() */
    @JvmField val c = I_2("fillMaxSize")

    /** fillMaxWidth(fraction) */
    @JvmStatic fun b(modifier: l_2, fraction: Float) =
        modifier.then(if (fraction == 1f) "fillMaxWidth" else "fillMaxWidth(${num(fraction)})")

    /** height(dp) */
    @JvmStatic fun c(modifier: l_2, height: Float) = modifier.then("height(${num(height)})")

    /** size(dp) */
    @JvmStatic fun e(modifier: l_2, size: Float) = modifier.then("size(${num(size)})")
}

/** Padding, and Spacer. */
object i_2 {
    /** padding(start, top, end, bottom) */
    @JvmStatic fun m(modifier: l_2, start: Float, top: Float, end: Float, bottom: Float) =
        modifier.then("padding(${num(start)},${num(top)},${num(end)},${num(bottom)})")

    /** padding(start, top, end, bottom) where set bits of [defaults] leave a side at 0. */
    @JvmStatic fun n(modifier: l_2, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        m(modifier, if (defaults and 1 != 0) 0f else start, if (defaults and 2 != 0) 0f else top,
            if (defaults and 4 != 0) 0f else end, if (defaults and 8 != 0) 0f else bottom)

    /** padding(horizontal, vertical) where set bits of [defaults] leave a direction at 0. */
    @JvmStatic fun l(modifier: l_2, horizontal: Float, vertical: Float, defaults: Int): l_2 {
        val h = if (defaults and 1 != 0) 0f else horizontal
        val v = if (defaults and 2 != 0) 0f else vertical
        return m(modifier, h, v, h, v)
    }

    /** Spacer(modifier) */
    @JvmStatic fun c(composer: G_2, modifier: l_2) {
        composer.emit(I0.E0("Spacer")).attrs["modifier"] = modifier.toString()
    }
}

/** PaddingValues(start, top, end, bottom) */
class d0_2(val start: Float, val top: Float, val end: Float, val bottom: Float) {
    override fun toString() = "${num(start)},${num(top)},${num(end)},${num(bottom)}"
}

/** ColumnScope. */
open class A_2 {
    /**
     * fill is ignored and the weight is never checked; Compose's weight requires a value above
     * zero and uses fill to decide whether the child fills its share.
     */
    fun l_2.weight(weight: Float, fill: Boolean = true): l_2 = then("weight(${num(weight)})")
    fun l_2.align(alignment: a_2): l_2 = then("align($alignment)")

    companion object {
        /** The scope's modifier that the inner page column takes before its own. */
        @JvmStatic fun a(modifier: l_2): l_2 = modifier.then("columnScope")
    }
}

/** RowScope. */
open class k0_2 {
    /**
     * As in ColumnScope, fill is ignored here and a weight of zero or less passes unchecked.
     */
    fun l_2.weight(weight: Float, fill: Boolean = true): l_2 = then("weight(${num(weight)})")
    fun l_2.align(alignment: a_2): l_2 = then("align($alignment)")
}

/** Emits a layout node of [policy] with [modifier], running [content] inside it. */
fun layout(policy: G0.J_2, modifier: l_2, content: () -> Unit) {
    val composer = G_2.currentComposer
    composer.c0()
    composer.push(I0.E0("Layout"))
    I0.f_2.e.set(composer.a_3, policy)
    I0.f_2.c.set(composer.a_3, modifier)
    try { content() } finally { composer.p(true) }
}
