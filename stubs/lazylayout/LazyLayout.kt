// Stands in for Compose foundation's lazy layout (LazyLayout, its semantics and beyond-bounds
// modifiers, sticky items) as spelled in package `lazylayout`, and the restart lambda of the
// lifecycle effect that sits beside it.
package lazylayout

import androidx.lifecycle.LifecycleOwner
import gestures.ScrollOrientation
import lazylist.ListBeyondBoundsState
import lazylist.ListMeasurePolicy
import lazylist.ListScope
import lifecyclecompose.LifecycleEffectScope
import ui.UiModifier

interface LayoutMeasurePolicy

interface LayoutSemanticState

object StickyPlacements {
    /** StickyItemsPlacement.StickToTopPlacement */
    @JvmField val stickToTop: Any = "stickToTop"
}

object LazyLayouts {
    @JvmStatic
    fun beyondBoundsModifier(state: ListBeyondBoundsState, info: Any?, orientation: ScrollOrientation): UiModifier =
        i0.l_2.then("beyondBounds($orientation)")

    /**
     * Only orientation shows in the result; itemProvider, state and userScrollEnabled, which the
     * real semantics use, are ignored.
     */
    @JvmStatic
    fun semanticsModifier(
        modifier: UiModifier, itemProvider: Function0<*>, state: LayoutSemanticState, orientation: ScrollOrientation, userScrollEnabled: Boolean,
    ): UiModifier = modifier.then("lazyLayoutSemantics($orientation)")

    /** LazyLayout: one LazyColumn node holding every item the provider has, composed in order. */
    @JvmStatic
    fun layout(itemProvider: Function0<*>, modifier: UiModifier, prefetchState: Any?, policy: LayoutMeasurePolicy, composer: R.G_2, changed: Int) {
        val items = (itemProvider() as ListScope).items
        val node = I0.E0("LazyColumn")
        node.attrs["modifier"] = modifier.toString().takeIf { it.isNotEmpty() }
        (policy as? ListMeasurePolicy)?.let { node.attrs["first"] = it.state.firstVisibleItemIndex }
        composer.inside(node) { items.forEach { it() } }
    }
}

/** The lifecycle effect's restart lambda: recomposing runs the effect call again. */
class EffectRestart(
    private val owner: LifecycleOwner?,
    private val scope: LifecycleEffectScope,
    private val effects: Function1<*, *>,
    private val changed: Int,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, force: Any?): Any? {
        webview.WebViewUtils.lifecycleEffectImpl(owner, scope, effects, composer as R.G_2, changed or 1)
        return Unit
    }
}
