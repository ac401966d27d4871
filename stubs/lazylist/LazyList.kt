// Stands in for Compose foundation's lazy list (LazyColumn's state, scope, item provider and
// measure policy) as spelled in package `lazylist`. The list here composes every item in order
// (there is no viewport), recorded under one LazyColumn node.
package lazylist

import composeruntime.IntStateHolder
import composeruntime.ValueState
import lazylayout.LayoutMeasurePolicy
import lazylayout.LayoutSemanticState
import ui.UiModifier

/** LazyListState: the first visible item and the modifiers and helpers the list attaches. */
class ListState(var firstVisibleItemIndex: Int = 0) {
    val beyondBoundsInfo = Any()
    val remeasurementModifier: UiModifier = i0.l_2.then("remeasurement")
    val awaitLayoutModifier: UiModifier = i0.l_2.then("awaitFirstLayout")
    val itemAnimator = ItemAnimator()
    val interactionSource = Any()
    val prefetchState = Any()

    class ItemAnimator {
        val modifier: UiModifier = i0.l_2
    }
}

/** LazyListScope: items are added in order; each is a composable body. */
class ListScope {
    val items = ArrayList<() -> Unit>()

    fun item(content: () -> Unit) {
        items.add(content)
    }

    fun items(count: Int, content: (Int) -> Unit) {
        for (i in 0 until count) items.add { content(i) }
    }
}

/** LazyItemScopeImpl: the parent size the items fill, as int states. */
class ItemContentHolder {
    lateinit var startIndexState: IntStateHolder
    lateinit var endIndexState: IntStateHolder
}

/** The latest content lambda, read from its updated state. */
class LatestContentLambda(private val latest: ValueState<*>, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = latest.value
}

/** Makes the item provider: runs the latest content on a fresh scope. */
class ItemProviderLambda(
    private val content: ValueState<*>,
    private val state: ListState,
    private val holder: ItemContentHolder,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Runs the content on every call; state and holder, which the real provider uses for its
     * key-index map and item scope, go unused.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = ListScope().also { (content.value as Function1<Any?, Any?>)(it) }
}

/** A property reference to a state's value (`state::value`): invoking it reads the value. */
class StateValueReference(
    private val arity: Int, private val flags: Int, private val owner: Class<*>,
    private val state: ValueState<*>, private val name: String, private val signature: String,
) : Function0<Any?> {
    override fun invoke(): Any? = state.value
}

class ListSemanticState(val state: ListState) : LayoutSemanticState

class ListBeyondBoundsState(val state: ListState)

/** The list's measure policy with what it measures by. */
class ListMeasurePolicy(
    val state: ListState, val contentPadding: Any?, val itemProvider: Function0<*>, val verticalArrangement: Any?,
    val scope: Any?, val graphicsContext: Any?, val stickyPlacement: Any?, val horizontalAlignment: Any?,
) : LayoutMeasurePolicy

/** The list's restart lambda: recomposing runs the list call again. */
class ListRestart(
    private val modifier: UiModifier, private val state: ListState, private val contentPadding: layout.ContentPadding,
    private val fling: gestures.FlingHandler, private val userScrollEnabled: Boolean, private val overscroll: scroll.OverscrollHandler?,
    private val horizontalAlignment: ui.HorizontalAlignment?, private val verticalArrangement: layout.VerticalArrangement?,
    private val content: Function1<*, *>, private val changed: Int, private val changed1: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, force: Any?): Any? {
        webview.WebViewUtils.lazyList(
            modifier, state, contentPadding, fling, userScrollEnabled, overscroll, horizontalAlignment,
            verticalArrangement, content, composer as R.G_2, changed or 1, changed1,
        )
        return Unit
    }
}
