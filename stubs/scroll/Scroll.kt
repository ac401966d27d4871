// Stands in for Compose foundation's scroll pieces (OverscrollEffect, Modifier.scrollable) as
// spelled in package `scroll`.
package scroll

import gestures.FlingHandler
import gestures.ScrollOrientation
import ui.UiModifier

/** OverscrollEffect: what shows when scrolling past an end. */
open class OverscrollHandler

object ScrollModifiers {
    /** Modifier.scrollable: adds a scrollable element (with its orientation) when enabled. */
    @JvmStatic
    fun scrollable(
        modifier: UiModifier, state: Any?, orientation: ScrollOrientation, overscroll: OverscrollHandler?,
        enabled: Boolean, fling: FlingHandler?, interactionSource: Any?, bringIntoView: Any?,
    ): UiModifier = if (enabled) modifier.then("scrollable($orientation)") else modifier
}
