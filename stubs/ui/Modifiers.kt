// Stands in for Compose UI's Modifier and Alignment.Horizontal as spelled in package `ui`: the
// same classes as the Compose stand-in's i0.l_2 and i0.a_2.
package ui

typealias UiModifier = i0.l_2
typealias HorizontalAlignment = i0.a_2

object Modifiers {
    /** The empty Modifier. */
    @JvmField val empty: UiModifier = i0.l_2
}
