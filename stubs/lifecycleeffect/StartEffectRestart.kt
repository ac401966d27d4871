// Stands in for lifecycle-runtime-compose's restart lambda of LifecycleStartEffect (renamed,
// package `lifecycleeffect`): recomposing the scope runs the effect call again.
package lifecycleeffect

import androidx.lifecycle.LifecycleOwner

class StartEffectRestart(
    private val key1: Boolean?,
    private val key2: Any?,
    private val owner: LifecycleOwner?,
    private val effects: Function1<*, *>,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, force: Any?): Any? {
        webview.WebViewUtils.lifecycleStartEffect(key1, key2, owner, effects, composer as R.G_2, changed or 1)
        return Unit
    }
}
