/*
 * Reads the menu items from the screen state, marks the sheet with whether the orientation is
 * landscape, then emits one button per item inside it through the composer.
 */
package sheet

import android.app.Activity
import android.content.res.Configuration
import runtime.GroupComposer
import screen.ScreenState

/** The options sheet: the menu's items as buttons, the selected one marked; a click goes to [onItemClick]. */
object OptionsSheet {
    @JvmStatic
    fun render(
        owner: Activity,
        selected: Int,
        parent: Activity,
        orientation: Int,
        state: ScreenState?,
        onItemClick: (Any?) -> Any?,
        composer: GroupComposer,
        changed: Int,
    ) {
        // A null state, flow value, menu or item list gives an empty list, so the sheet renders
        // with no buttons.
        val items = state?.itemsFlow?.value?.menu?.items.orEmpty()
        val sheet = I0.E0("OptionsSheet")
        sheet.attrs["landscape"] = orientation == Configuration.ORIENTATION_LANDSCAPE
        composer.inside(sheet) {
            items.forEachIndexed { index, item ->
                val button = composer.emit(I0.E0("Button", item?.text, onClick = { onItemClick(item) }))
                // A selected value outside the item positions, such as -1, marks no button.
                if (index == selected) button.attrs["selected"] = true
            }
        }
    }
}
