// Stands in for the Compose compiler's restart lambdas (renamed): re-runs a composable group with
// its original changed flags (bit 1 forced). Kind 13: AppComponent.composeContent.
package restart

import app.ui.AppComponent
import runtime.GroupComposer

class RestartBlock(private val changed: Int, private val kind: Int, private val target: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        when (kind) {
            13 -> (target as AppComponent).composeContent(changed or 1, composer as GroupComposer)
            else -> throw IllegalArgumentException("No restart block of kind $kind")
        }
        return Unit
    }
}
