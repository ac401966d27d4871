// Stands in for activity's back handling under renamed names (c.*): i_2 an OnBackPressedCallback
// (w sets whether it is enabled), c_2 the stop-or-dispose step of BackHandler's start effect
// (kind 1: the callback is disabled while the owner is stopped or the effect left).
package c

import lifecyclecompose.LifecycleEffectScope

open class i_2(enabled: Boolean) {
    var isEnabled = enabled
        private set

    fun w(enabled: Boolean) {
        isEnabled = enabled
    }
}

class c_2(private val scope: LifecycleEffectScope, private val callback: i_2, private val kind: Int) :
    LifecycleEffectScope.StopResult {
    override fun runStopOrDisposeEffect() = callback.w(false)
}
