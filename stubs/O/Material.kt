// Stands in for Compose Material3 under renamed names (O.*): j1_2.b Text, F0_2.a Button,
// F0_2.g TextButton, H_2.a Icon, e_2 ButtonColors, t_2 ColorScheme, u_2 (a LocalColorScheme,
// d a scheme colour by token), v1_2 Typography, w1_2.a LocalTypography, c1_2 SheetState.
// The real-named androidx.compose.material3 functions record the same nodes.
package O

import R.G_2
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** ButtonColors: container, content, disabled container, disabled content. */
class e_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Long, @JvmField val d: Long)

/** ColorScheme (the light baseline); [W] caches the default button colours. */
class t_2(
    @JvmField val primary: Long = p0.z_2.b(0xFF6750A4.toInt()),
    @JvmField val onPrimary: Long = p0.z_2.b(0xFFFFFFFF.toInt()),
    @JvmField val onSurface: Long = p0.z_2.b(0xFF1C1B1F.toInt()),
    @JvmField val backgroundColor: Long = p0.z_2.b(0xFFFFFBFE.toInt())
) {
    @JvmField var W: e_2? = null
    val background: Color get() = Color(backgroundColor)

    /** The colour a token names. */
    fun color(token: String): Long = when (token) {
        "primary" -> primary
        "onPrimary" -> onPrimary
        "onSurface" -> onSurface
        "background" -> backgroundColor
        else -> throw IllegalArgumentException("Unknown colour token $token")
    }
}

object u_2 {
    /** LocalColorScheme */
    @JvmField val a = ProvidableCompositionLocal { t_2() }

    /** fromToken */
    @JvmStatic fun d(scheme: t_2, token: String): Long = scheme.color(token)
}

/** Typography: h is titleMedium, k bodyMedium. */
class v1_2 {
    @JvmField val h = TextStyle("titleMedium", 16f)
    @JvmField val k = TextStyle("bodyMedium", 14f)
}

object w1_2 {
    /** LocalTypography */
    @JvmField val a = ProvidableCompositionLocal { v1_2() }
}

/** SheetState: [c] hides the sheet. */
class c1_2(initiallyVisible: Boolean = false) {
    /**
     * hide and show change visibility at once here; Material3's SheetState animates and suspends
     * until the animation ends.
     */
    private val visible = R.StateImpl(initiallyVisible)
    val isVisible: Boolean get() = visible.value

    /** hide */
    suspend fun c() { visible.value = false }
    suspend fun show() { visible.value = true }
}

/** Records a Text node; 0 and 16 (Unspecified) colours and null arguments are left unset. */
object j1_2 {
    @JvmStatic fun b(
        text: String, modifier: i0.l_2?, color: Long, fontSize: Long, fontWeight: V0.k?, letterSpacing: Long,
        textAlign: c1.k?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: TextStyle?, composer: G_2, changed: Int, changed1: Int, default: Int
    ) {
        // fontSize, letterSpacing, lineHeight, overflow, softWrap and the line limits are taken
        // but never recorded, unlike Material3's Text, which applies them.
        val node = I0.E0("Text", text)
        node.attrs["modifier"] = modifier?.toString()?.takeIf { it.isNotEmpty() }
        if (color != 0L && color != 16L) node.attrs["color"] = p0.s_2.text(color)
        node.attrs["fontWeight"] = fontWeight
        node.attrs["textAlign"] = textAlign
        node.attrs["style"] = style
        composer.emit(node)
    }
}

/** Records a button node holding its content, clickable when enabled. */
fun button(kind: String, onClick: () -> Unit, modifier: i0.l_2?, enabled: Boolean, colors: e_2?,
           padding: C.d0_2?, content: (C.k0_2) -> Unit) {
    val composer = G_2.currentComposer
    val node = I0.E0(kind)
    node.attrs["modifier"] = modifier?.toString()?.takeIf { it.isNotEmpty() }
    if (colors != null) node.attrs["color"] = p0.s_2.text(if (enabled) colors.a else colors.c)
    node.attrs["padding"] = padding
    if (enabled) node.onClick = onClick else node.attrs["enabled"] = false
    composer.inside(node) { content(C.k0_2()) }
}

/**
 * TextButton here is always enabled, whatever its enabled argument; Material3's TextButton ignores
 * clicks when enabled is false.
 */
object F0_2 {
    /** Button; bit 2 of [default] leaves enabled at its default, true. */
    @JvmStatic fun a(
        onClick: () -> Unit, modifier: i0.l_2?, enabled: Boolean, shape: p0.J_2?, colors: e_2?, elevation: Any?,
        border: Any?, content: Function3<C.k0_2, G_2, Int, Unit>, composer: G_2, changed: Int, default: Int
    ) = button("Button", onClick, modifier, enabled || default and 4 != 0, colors, null) { content(it, composer, 0) }

    /** TextButton: the modifier, enabled flag, shape and colours passed as null/false are its defaults. */
    @JvmStatic fun g(
        onClick: () -> Unit, modifier: i0.l_2?, enabled: Boolean, shape: p0.J_2?, colors: e_2?,
        contentPadding: C.d0_2?, content: Function3<C.k0_2, G_2, Int, Unit>, composer: G_2, changed: Int
    ) = button("TextButton", onClick, modifier, true, colors, contentPadding) { content(it, composer, 0) }
}

object H_2 {
    /** Icon(painter, contentDescription, modifier, tint) */
    @JvmStatic fun a(painter: androidx.compose.ui.graphics.painter.Painter, contentDescription: String?,
                     modifier: i0.l_2, tint: Long, composer: G_2, changed: Int) {
        val node = I0.E0("Icon")
        node.attrs["painter"] = painter
        node.attrs["description"] = contentDescription
        node.attrs["modifier"] = modifier.toString().takeIf { it.isNotEmpty() }
        node.attrs["tint"] = p0.s_2.text(tint)
        composer.emit(node)
    }
}
