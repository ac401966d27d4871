// Stand-in for the onDispose bodies of Compose DisposableEffects (renamed): dispose undoes what the
// effect of the given kind did with its two values.
package effects

import animation.AnimatedTransition
import animation.VisibilityController
import dispatch.CallbackRegistry
import nav.BackStackEntry
import runtime.EffectOwner

class EffectDisposer(private val kind: Int, private val first: Any?, private val second: Any?) {
    fun dispose() {
        when (kind) {
            6, 7 -> (first as CallbackRegistry).unregister(second!!)
            // The entry's saved state goes with it.
            10 -> (first as EffectOwner).removeState((second as BackStackEntry).key)
            11 -> {
                val controller = first as VisibilityController
                controller.entries.remove(second)
                controller.visible.setValue(controller.entries.isNotEmpty())
            }
            12 -> (first as AnimatedTransition).children.remove(second)
            13, 14 -> (first as AnimatedTransition).animations.remove(second!!)
            else -> error("unknown effect $kind")
        }
    }
}
