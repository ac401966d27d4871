// Stands in for a renamed class of merged one-argument lambdas (C.Z_2); [kind] picks the body:
// 15 the toolbar page's download entry (opens its link in the controller), 24 a tap on a
// zoomable view (toggles the GestureState's zoom and reports the new scale).
package C

class Z_2(private val kind: Int, private val a: Any?, private val b: Any?) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            15 -> {
                val url = (a as app.config.ToolbarMenuItem).url ?: return
                app.navigation.navigateTo(b as app.ui.callback.WebAppController, url)
            }
            24 -> {
                @Suppress("UNCHECKED_CAST")
                (b as (Any?) -> Any?)((a as app.model.GestureState).toggle(arg))
            }
            else -> throw IllegalArgumentException("No lambda of kind $kind")
        }
    }
}
