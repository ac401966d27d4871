/*
 * AppComponent is one class that serves many unrelated roles, and the integer `kind` chosen by its
 * constructor decides which role it plays. Two untyped slots, `holder` and `state`, carry that
 * role's dependencies, and every method casts them to the types its role expects. Constructors
 * fill the slots, and methods read them or replace them. Only the methods that match the
 * constructor used will work; calling any other method fails its cast. A few methods also swap the
 * slots as they run: `animateOffset` and `reset` replace the animation state and job,
 * `processPending` reuses a scratch array, and `registerRecreator` creates a provider lazily.
 */
package app.ui

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsAnimation
import android.view.WindowManager
import androidx.lifecycle.b0_2
import androidx.lifecycle.l_2
import androidx.lifecycle.Lifecycle
import animframe.FrameInfo
import app.config.MenuState
import app.ui.callback.ContinuationFetch
import app.ui.callback.InsetsRelay
import app.ui.callback.ItemClickHandler
import app.ui.callback.ObserverAdapter
import app.ui.callback.SelectionEffect
import app.ui.callback.StateCallback
import app.ui.callback.UiTask
import app.ui.callback.WebAppController
import app.ui.callback.WindowSetupTask
import barsimpl.BarsImpl
import bundles.BundleWriter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.web2native.MainActivity
import core.AnimState
import core.AnimationMath
import core.FontRequestCallback
import core.VelocityVector
import coroutines.Launcher
import density.ScreenDensity
import display.CutoutCompat
import display.SheetInsetsState
import drawing.DrawTarget
import graphics.InsetValues
import insets.BarsImplApi20
import insets.BarsImplApi26
import insets.BarsImplApi30
import insets.BarsImplApi35
import insets.InsetsListener
import insets.InsetsListenerApi
import insets.WindowInsetsData
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import json.JsonEscaper
import keyframes.FrameValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import layout.DelegatingModifierNode
import layout.NodeComparator
import layout.NodeLayoutState
import layout.NodeUtils
import layout.PositionAwareNode
import layout.TreeNode
import lazylayout.ItemContentFactory
import lazylayout.OffsetAnimation
import lazylayout.ScrollDefaults
import matching.SourcePart
import matching.TargetPart
import modifier.ModifierNode
import okio.Buffer
import okio.ByteString
import okio.Options
import providers.LazyInit
import registry.RecreatorProvider
import registry.StateProvider
import restart.RestartBlock
import runtime.Cancellable
import runtime.ComposeEffects
import runtime.ComposerKeys
import runtime.GroupComposer
import runtime.IntStateHolder
import runtime.StateKey
import runtime.ValueState
import savedstate.RegistryCore
import scatter.HashTable
import scatter.ObjectCounts
import scatter.OrderedSet
import scatter.ValueList
import screen.ScreenState
import selection.SelectionState
import selection.SelectionTracker
import sheet.OptionsSheet
import snapshot.SnapshotScope
import sqlite.QueryBinder
import sqlquery.SqlProgram
import sqlquery.SqlQuery
import subcompose.ReusePolicy
import subcompose.SlotIdSet
import support.ExtensionLoader
import support.MediaExtractor
import support.ViewPadding
import systembars.BarsController
import tasks.CancelAction
import util.Globals
import util.Helpers
import vector.NodeVector
import views.ViewHandle
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Constructor
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements four interfaces at once. Each override only works for the kind whose constructor
 * placed the matching objects in `holder` and `state`.
 */
open class AppComponent : ReusePolicy, SqlQuery, InsetsListener, Cancellable {
    /**
     * Set by every constructor and never changed. Among the methods, only `toString` branches on
     * it.
     */
    @JvmField
    val kind: Int

    /**
     * The role's main dependency. It is mutable because `animateOffset` stores the launched
     * animation `Job` here, so the next call or `reset` can cancel it.
     */
    @JvmField
    var holder: Any? = null

    /**
     * The role's secondary value. `animateOffset`, `reset`, `processPending` and
     * `registerRecreator` overwrite it while running.
     */
    @JvmField
    var state: Any? = null

    /**
     * General form with no side effects. `ofEscapedStrings` uses it for kind 22 with the copied
     * strings and their `Options`.
     */
    constructor(kind: Int, holder: Any?, state: Any?) {
        this.kind = kind
        this.holder = holder
        this.state = state
    }

    /**
     * Kind 8 is the role for `composeContent`, which reads the controller from `holder` and the
     * flows from a fresh `ScreenState` in `state`.
     */
    constructor(controller: WebAppController) {
        this.kind = 8
        this.holder = controller
        this.state = ScreenState()
    }

    /**
     * Kind 7 keeps a `Lazy` built from `LazyInit(4, this)`, so the initializer does not run until
     * the value is first read.
     */
    constructor(mainActivity: MainActivity) {
        this.kind = 7
        this.holder = mainActivity
        this.state = lazy(LazyInit(4, this))
    }

    /**
     * For kind 4, `state` gets a second component of kind 3 over the same registry. Any other kind
     * leaves `state` null and only the registry is stored.
     */
    constructor(registry: RegistryCore, kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                this.holder = registry
                this.state = AppComponent(registry, 3)
            }
            else -> this.holder = registry
        }
    }

    /**
     * Kind 27 with a fresh `FrameInfo` that `update` fills on each call. The given value is what
     * the base `getResult` returns.
     */
    constructor(value: FrameValue) {
        this.kind = 27
        this.holder = FrameInfo(0)
        this.state = value
    }

    /**
     * Kind 29 keeps the action together with a counter starting at 0, which `cancel` inspects
     * before invoking the action.
     */
    constructor(action: CancelAction) {
        this.kind = 29
        this.holder = action
        this.state = AtomicInteger(0)
    }

    /**
     * Kind 15 gets a 16-slot node vector. Kind 17 gets a reference vector plus a queue. Kind 19
     * wraps `holder` in a `DataOutputStream`, so writes land in the 512-byte-initial buffer. Kind
     * 21 gets two maps, and kind 28 gets two hash tables. Kind 26 captures the `Choreographer` and
     * `Looper.myLooper()`, which is null on a thread without a looper. Kind 27 leaves `state`
     * null, so `getResult` returns null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> holder = NodeVector(arrayOfNulls<TreeNode>(16))
            17 -> {
                holder = NodeVector(arrayOfNulls<Reference<*>>(16))
                state = ReferenceQueue<Any>()
            }
            19 -> {
                val stream = ByteArrayOutputStream(512)
                holder = stream
                state = DataOutputStream(stream)
            }
            21 -> {
                holder = LinkedHashMap<Any?, Any?>()
                state = LinkedHashMap<Any?, Any?>()
            }
            26 -> {
                holder = Choreographer.getInstance()
                state = Looper.myLooper()
            }
            27 -> {
                holder = FrameInfo(0)
                state = null
            }
            28 -> {
                holder = HashTable()
                state = HashTable()
            }
            else -> {
                // Any other kind leaves `holder` null and starts a float `AnimState` at 0 with
                // both time fields at `Long.MIN_VALUE`. This is the state that `animateOffset` and
                // `reset` replace.
                val converter = AnimationMath.FLOAT_CONVERTER
                val initial = 0.0f
                state = AnimState(
                    converter,
                    initial,
                    converter.convertToVector.invoke(initial) as VelocityVector,
                    Long.MIN_VALUE,
                    Long.MIN_VALUE,
                    false
                )
            }
        }
    }

    /**
     * Kind 6 picks the bars implementation by API level: 35 and up, 30–34, 26–29, or anything
     * lower. It installs the result on the controller before `applyOrientation` runs, and
     * `applyOrientation` needs `state` already set to the controller.
     */
    constructor(mainActivity: MainActivity, controller: WebAppController) {
        this.kind = 6
        this.holder = mainActivity
        this.state = controller
        val activity = controller.activity
        val window = activity.window
        val decorView = activity.window.decorView
        val barsController = BarsController()
        val handle = ViewHandle(decorView)
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 35) {
            barsController.impl = BarsImplApi35(window, handle)
        } else if (sdk >= 30) {
            barsController.impl = BarsImplApi30(window, handle)
        } else if (sdk >= 26) {
            barsController.impl = BarsImplApi26(window, handle)
        } else {
            barsController.impl = BarsImplApi20(window, handle)
        }
        controller.insetsController = barsController
        applyOrientation()
    }

    /**
     * Kind 10 acts as the reuse policy. `ObjectCounts` is allocated once and cleared at the start
     * of every `removeStaleEntries` pass.
     */
    constructor(factory: ItemContentFactory) {
        this.kind = 10
        this.holder = factory
        this.state = ObjectCounts()
    }

    constructor(source: SourcePart, target: TargetPart) {
        this.kind = 20
        this.holder = source
        this.state = target
    }

    /**
     * Kind 9 converts both animation bounds into `InsetValues`; `toString` prints them as lower
     * and upper.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        this.kind = 9
        this.holder = InsetValues.from(bounds.lowerBound)
        this.state = InsetValues.from(bounds.upperBound)
    }

    constructor(target: DrawTarget) {
        this.kind = 25
        this.state = target
    }

    constructor(selection: SelectionState) {
        this.kind = 23
        this.state = selection
        this.holder = SelectionTracker(selection)
    }

    /**
     * Kind 1 starts with the failure flag false. `createExtractor` sets it after the first
     * `ClassNotFoundException`.
     */
    constructor(loader: ExtensionLoader) {
        this.kind = 1
        this.holder = loader
        this.state = AtomicBoolean(false)
    }

    /**
     * Two slot ids count as interchangeable when the factory reports equal content types, whatever
     * the ids themselves are.
     */
    override fun areEquivalent(o1: Any?, o2: Any?): Boolean {
        val factory = this.holder as ItemContentFactory
        return factory.contentTypeOf(o1) == factory.contentTypeOf(o2)
    }

    /**
     * Needs kind 6. On API 28–29 with a requested orientation other than 1, short-edge cutout mode
     * is applied. On API 30 and up, the method removes the decor view's insets listener, posts
     * `UiTask` mode 1 and returns early. Only below 30 does it reach the flag and color code.
     */
    fun applySystemBarColors() {
        val controller = this.state as WebAppController
        val activity: Activity = this.holder as MainActivity

        val sdk = Build.VERSION.SDK_INT
        // Example: API 29 with requested orientation 0 applies the cutout, while API 30 skips it
        // here and takes the branch below instead.
        if (sdk >= 28 && controller.activity.requestedOrientation != 1 && sdk < 30) {
            CutoutCompat.setShortEdges(controller.activity.window.attributes)
        }

        if (sdk >= 30) {
            val decorView = controller.activity.window.decorView
            // Passing null removes the relay that `setupWindow` installed, so on API 30 and up
            // this call and `setupWindow` undo each other's listener.
            InsetsListenerApi.setListener(decorView, null)
            controller.activity.runOnUiThread(UiTask(this, 1))
            return
        }

        // The visibility is reset first and then set to layout stable combined with layout
        // fullscreen.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // A missing global controller or config falls back to white. `Color.parseColor` throws
        // `IllegalArgumentException` if the configured string is malformed.
        activity.window.statusBarColor =
            Color.parseColor(Globals.controller?.getAppConfig()?.statusBarColor ?: "#FFFFFF")
        val bgColor = Globals.controller?.getAppConfig()?.systemNavBarColor ?: "#FFFFFF"
        activity.window.navigationBarColor = Color.parseColor(bgColor)
    }

    /**
     * Observes web history through `StateCallback` mode 2. The observation is bound to
     * `parentActivity`'s lifecycle, and each call adds another observer.
     */
    fun observeLiveData() {
        val controller = this.state as WebAppController
        val webHistory = controller.webViewModel.webHistory
        val parentActivity = controller.parentActivity
        val callback = StateCallback(this, 2)
        webHistory.observe(parentActivity, ObserverAdapter(callback, 0))
    }

    /**
     * Composable body for kind 8. The low bits of `dirty` combine the caller's `changed` with
     * whether `this` changed (4 if it did, otherwise 2). Example: `changed` = 0 and `this`
     * unchanged gives `dirty` = 2, and `(2 and 3) != 2` is false, so the composer may skip the
     * body and jump to `skipToGroupEnd`.
     */
    fun composeContent(changed: Int, composer: GroupComposer) {
        val controller = this.holder as WebAppController
        val screenState = this.state as ScreenState?
        composer.startRestartGroup(1109456525)
        val dirty = (if (composer.changed(this)) 4 else 2) or changed
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            // The selected index survives recomposition in a remembered holder; -1 means no item
            // is selected.
            var remembered = composer.rememberedValue()
            val empty = ComposerKeys.EMPTY
            if (remembered === empty) {
                remembered = IntStateHolder(-1)
                composer.updateRememberedValue(remembered)
            }
            val selectedIndex = remembered as IntStateHolder

            val visibleFlow = screenState?.visibleFlow
            // Each nullable flow gets its own replace-group key for the null and non-null cases,
            // so flows appearing or disappearing keep the slot table consistent.
            val visibleState: ValueState?
            if (visibleFlow == null) {
                composer.startReplaceGroup(2046176580)
                composer.endReplaceGroup(false)
                visibleState = null
            } else {
                composer.startReplaceGroup(1035837021)
                visibleState = ComposeEffects.collectAsState(visibleFlow, composer)
                composer.endReplaceGroup(false)
            }

            val itemsFlow = screenState?.itemsFlow
            val itemsState: ValueState?
            if (itemsFlow == null) {
                composer.startReplaceGroup(2046275780)
                composer.endReplaceGroup(false)
                itemsState = null
            } else {
                composer.startReplaceGroup(1035840221)
                itemsState = ComposeEffects.collectAsState(itemsFlow, composer)
                composer.endReplaceGroup(false)
            }

            // The menu is used as the effect key, so the selection effect restarts whenever the
            // collected menu changes.
            val menu = (itemsState?.value as MenuState?)?.menu
            val changedSelf = composer.changed(this)
            var effect = composer.rememberedValue()
            // Recreated when `this` changed, so the remembered lambda never holds an older
            // component.
            if (changedSelf || effect === empty) {
                effect = SelectionEffect(this, selectedIndex, null)
                composer.updateRememberedValue(effect)
            }
            ComposeEffects.launchedEffect(composer, menu, effect as (Any?, Any?) -> Any?)
            // Once: the menu events select an item and show the sheet, and downloads close it.
            ComposeEffects.launchedEffect(composer, Unit, ContinuationFetch(this, selectedIndex, null))

            // The sheet is rendered only when an index is selected, visibility is true and the
            // index is in range. Example: a 3-item menu with index 3 fails `3 > 3` and opens the
            // empty group instead.
            if (selectedIndex.intValue() != -1 && visibleState != null && visibleState.value as Boolean) {
                val size = (itemsState?.value as MenuState?)?.menu?.items?.size ?: 0
                if (size > selectedIndex.intValue()) {
                    composer.startReplaceGroup(2048797972)
                    val ownerActivity = controller.ownerActivity
                    val index = selectedIndex.intValue()
                    val parentActivity = controller.parentActivity
                    val orientation = controller.activity.resources.configuration.orientation
                    val currentState = this.state as ScreenState?
                    val changedAgain = composer.changed(this)
                    var onItemClick = composer.rememberedValue()
                    if (changedAgain || onItemClick === empty) {
                        onItemClick = ItemClickHandler(this, 0)
                        composer.updateRememberedValue(onItemClick)
                    }
                    OptionsSheet.render(
                        ownerActivity,
                        index,
                        parentActivity,
                        orientation,
                        currentState,
                        onItemClick as (Any?) -> Any?,
                        composer,
                        32768
                    )
                } else {
                    // Both non-rendering paths open the same empty group key, and the single
                    // `endReplaceGroup` below closes whichever group was opened.
                    composer.startReplaceGroup(2045060085)
                }
            } else {
                composer.startReplaceGroup(2045060085)
            }
            composer.endReplaceGroup(false)
        } else {
            composer.skipToGroupEnd()
        }
        // A non-null scope means the group can be recomposed later. The `RestartBlock` re-enters
        // with the same `changed` bits.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = RestartBlock(changed, 13, this)
        }
    }

    /**
     * Only meaningful when `holder` is a `String` or null.
     */
    override fun getLabel(): String? {
        return this.holder as String?
    }

    /**
     * Removes `key` from the hash table in `state`. The method returns normally only when the key
     * is absent or its `ValueList` is empty. A non-list value, or a list with any elements, ends
     * in an exception.
     */
    fun validateValues(key: StateKey) {
        val removed = (this.state as HashTable).remove(key)
        if (removed != null) {
            if (removed !is ValueList) {
                throw ClassCastException()
            }
            val content = removed.content
            if (removed.size > 0) {
                if (content[0] == null) {
                    throw NullPointerException("null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap")
                }
                throw ClassCastException()
            }
        }
    }

    companion object {

        /**
         * Same visibility test as `applyOrientation`: a `null` or `false` `enableFullScreen`
         * counts as off. `getAppConfig()!!` throws if the config is missing.
         */
        @JvmStatic
        fun runOnUi(component: AppComponent) {
            val controller = component.state as WebAppController
            if (!controller.getPageState().isVisible() && controller.getAppConfig()!!.enableFullScreen != true) {
                return
            }
            controller.activity.runOnUiThread(UiTask(component, 2))
        }

        // Dispatches placement callbacks through the modifier chain of each placed node, then recurses into children.
        @JvmStatic
        fun processNodes(node: TreeNode) {
            // Every node is visited, the root at depth zero included.
            if (node.depth >= 0) {
                // Callbacks go only to nodes that are idle, have no pending measure or layout, are
                // not deactivated and are placed. Children are visited either way.
                val layoutState = node.layoutDelegate.layoutState
                val idle = NodeLayoutState.Idle
                if (layoutState == idle && !node.isMeasurePending() && !node.isLayoutPending()
                    && !node.isDeactivated && node.isPlaced()
                ) {
                    // `aggregateKinds` on the head covers the whole chain, so one test can skip
                    // the entire chain.
                    var head = node.nodes.head as ModifierNode?
                    if ((head!!.aggregateKinds and 0x100) != 0) {
                        while (head != null) {
                            if ((head.kinds and 0x100) != 0) {
                                var current: ModifierNode? = head
                                var stack: NodeVector? = null
                                // Walks the delegate tree without recursion. A single matching
                                // delegate becomes `current` directly with no allocation. With two
                                // or more, all of them go onto a lazily created stack and are
                                // taken one at a time by `NodeUtils.pop`.
                                while (current != null) {
                                    if (current is PositionAwareNode) {
                                        current.onPositioned(NodeUtils.requireCoordinator(current, 256))
                                    } else if ((current.kinds and 0x100) != 0 && current is DelegatingModifierNode) {
                                        var delegate = current.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kinds and 0x100) != 0) {
                                                if (++count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (current != null) {
                                                        stack.add(current)
                                                        current = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    current = NodeUtils.pop(stack)
                                }
                            }
                            // Stops as soon as no remaining node in the chain carries the bit.
                            if ((head.aggregateKinds and 0x100) == 0) {
                                break
                            }
                            head = head.child
                        }
                    }
                }
                // Cleared even when the node itself got no callback, so `processPending` skips it
                // until the flag is set again.
                node.needsPositionDispatch = false
                val children = node.getChildren()
                val content = children.content
                val size = children.size
                for (index in 0 until size) {
                    processNodes(content[index] as TreeNode)
                }
            }
        }

        // Encodes each string as a quoted JSON literal and keeps its bytes without the opening quote.
        @JvmStatic
        fun ofEscapedStrings(vararg ss: String): AppComponent {
            try {
                val encoded = arrayOfNulls<ByteString>(ss.size)
                val buffer = Buffer()
                for (i in ss.indices) {
                    val value = ss[i]
                    // The table is indexed by character code for ASCII; a null entry means the
                    // character is copied unchanged.
                    val replacements = JsonEscaper.REPLACEMENTS
                    // The double quote that opens the JSON literal.
                    buffer.writeByte('"'.code)
                    val length = value.length
                    var last = 0
                    for (index in 0 until length) {
                        val c = value[index]
                        val replacement: String?
                        if (c < '\u0080') {
                            replacement = replacements[c.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (c != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (last < index) {
                            buffer.writeUtf8(value, last, index)
                        }
                        buffer.writeUtf8(replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(value, last, length)
                    }
                    buffer.writeByte('"'.code)
                    // Drops the leading quote. `readByteString(buffer.size)` then drains the
                    // buffer, leaving it empty for the next string.
                    buffer.readByte()
                    encoded[i] = buffer.readByteString(buffer.size)
                }
                // Kind 22 keeps a copy of the input strings beside the `Options`, in the same
                // order as the encoded entries. The checked `IOException` is rethrown as
                // `AssertionError`.
                return AppComponent(22, ss.clone(), Options.of(*encoded.requireNoNulls()))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }

    /**
     * Offsets at or below the pixel value of `ScrollDefaults.THRESHOLD` are ignored. Otherwise the
     * previous job is cancelled and a new state is built. Example: current value -20 while running
     * with offset 50 starts from -70; when not running, it starts from -50. The new job is stored
     * in `holder`.
     */
    fun animateOffset(offset: Float, density: ScreenDensity, scope: CoroutineScope) {
        if (offset <= density.toPx(ScrollDefaults.THRESHOLD)) {
            return
        }
        // The value is read with observation suspended so it does not register a snapshot read.
        // The `finally` restores the previous snapshot even if the launch throws.
        val snapshot = SnapshotScope.current()
        val readObserver = snapshot?.readObserver()
        val previous = SnapshotScope.makeCurrentNonObservable(snapshot)
        try {
            val floatValue = ((this.state as AnimState).valueState.value as Number).toFloat()
            val job: Job? = this.holder as Job?
            job?.cancel(null)
            val animState = this.state as AnimState
            if (animState.isRunning) {
                this.state = AnimationMath.copy(animState, floatValue - offset, 0.0f, 30)
            } else {
                this.state = AnimState(AnimationMath.FLOAT_CONVERTER, -offset, null, 60)
            }
            this.holder = Launcher.launch(scope, null, null, OffsetAnimation(this, null), 3)
        } finally {
            SnapshotScope.restoreNonObservable(snapshot, previous, readObserver)
        }
    }

    /**
     * Attaches the registry held by kinds 3 and 4.
     */
    fun refresh() {
        (this.holder as RegistryCore).attach()
    }

    /**
     * Needs kind 6. Restores the bars when a controller is installed, launches `WindowSetupTask`
     * in the parent activity's scope, observes page events through `StateCallback` mode 1, and
     * routes decor-view insets through `InsetsRelay`.
     */
    fun setupWindow() {
        val controller = this.state as WebAppController
        val barsController = controller.insetsController
        if (barsController != null) {
            (barsController.impl as BarsImpl).restoreBars()
        }
        Launcher.launch(b0_2.f(controller.parentActivity), null, null, WindowSetupTask(this, null), 3)
        val pageEvents = controller.webViewModel.pageEvents
        val parentActivity = controller.parentActivity
        val callback = StateCallback(this, 1)
        pageEvents.observe(parentActivity, ObserverAdapter(callback, 0))
        val decorView = controller.activity.window.decorView
        val relay = InsetsRelay(0, this)
        InsetsListenerApi.setListener(decorView, relay)
    }

    /**
     * The same `FrameInfo` is overwritten on every call, so a `getResult` override sees only the
     * current frame and must copy anything it wants to keep.
     */
    fun update(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        val frameInfo = this.holder as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return this.getResult(frameInfo)
    }

    /**
     * The base version ignores `frameInfo` and returns the value given to the kind-27 constructor.
     * Subclasses may compute from the frame instead.
     */
    open fun getResult(frameInfo: FrameInfo): Any? {
        return this.state as FrameValue?
    }

    /**
     * When the page is hidden and fullscreen is off, only the API 28–29 cutout step can run.
     * Otherwise `UiTask` mode 0 is posted and overlay updates are observed if both exist. Each
     * such call adds one more observer.
     */
    fun applyOrientation() {
        val controller = this.state as WebAppController
        if (!controller.getPageState().isVisible() && controller.getAppConfig()!!.enableFullScreen != true) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 28 && controller.activity.requestedOrientation != 1 && sdk < 30) {
                CutoutCompat.setShortEdges(controller.activity.window.attributes)
                return
            }
        } else {
            controller.activity.runOnUiThread(UiTask(this, 0))
            val overlay = controller.overlayModel
            if (overlay != null) {
                val updates = overlay.updates
                if (updates != null) {
                    val parentActivity = controller.parentActivity
                    val callback = StateCallback(this, 0)
                    updates.observe(parentActivity, ObserverAdapter(callback, 0))
                }
            }
        }
    }

    /**
     * The constructor lookup runs under a lock on the flag, so concurrent callers load at most one
     * at a time. Once `ClassNotFoundException` has set the flag, every later call returns null
     * without another lookup. `newInstance` runs outside the lock with the given arguments.
     */
    fun createExtractor(vararg os: Any?): MediaExtractor? {
        val extractionFailed = this.state as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(extractionFailed) {
            if (!(this.state as AtomicBoolean).get()) {
                try {
                    (this.holder as ExtensionLoader).loadConstructor()
                } catch (ignored: ClassNotFoundException) {
                    // We won't try to extract again
                    (this.state as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            return constructor.newInstance(*os) as MediaExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Scans the providers under the registry lock and returns the entry whose key equals `key`, or
     * null. `provider` is reset on each pass, so the loop ends on the first match or when entries
     * run out.
     */
    fun findProvider(key: String): StateProvider? {
        val registry = this.holder as RegistryCore
        synchronized(registry.lock) {
            val iterator = registry.providers.entries.iterator()
            var provider: StateProvider?
            do {
                val hasNext = iterator.hasNext()
                provider = null
                if (!hasNext) {
                    return provider
                }
                val entry = iterator.next()
                val entryKey = entry.key as String
                val value = entry.value as StateProvider
                if (entryKey == key) {
                    provider = value
                }
            } while (provider == null)
            return provider
        }
    }

    /**
     * Status 0 posts the ready task with the typeface. Any other status posts the failed task
     * carrying that status. Both run on the executor in `state`, not on the caller's thread.
     */
    fun onFontLoaded(result: FontResult) {
        val executor = this.state as Executor
        val callback = this.holder as FontRequestCallback
        val status = result.status
        if (status == 0) {
            val typeface = result.typeface
            executor.execute(FontReadyTask(0, callback, typeface))
            return
        }
        executor.execute(FontFailedTask(status, 0, callback))
    }

    /**
     * The number of bind arguments; 0 when `state` holds no array.
     */
    override fun getSize(): Int {
        val args = this.state as Array<*>?
        if (args != null) {
            return args.size
        }
        return 0
    }

    override fun bindTo(program: SqlProgram) {
        @Suppress("UNCHECKED_CAST")
        QueryBinder.bind(program, this.state as Array<Any?>?)
    }

    /**
     * The check and the insert share one lock, so two racing calls with the same key cannot both
     * succeed; the second one throws.
     */
    fun registerProvider(key: String, provider: StateProvider) {
        val registry = this.holder as RegistryCore
        synchronized(registry.lock) {
            if (registry.providers.containsKey(key)) {
                throw IllegalArgumentException("SavedStateProvider with the given key is already registered")
            }
            registry.providers.put(key, provider)
        }
    }

    // Keeps at most seven slots of each content type for reuse.
    override fun removeStaleEntries(slotIds: SlotIdSet) {
        // Counts restart each pass, so the limit applies per call and not cumulatively.
        val counts = this.state as ObjectCounts
        counts.clear()
        val set = slotIds.set as OrderedSet
        val elements = set.elements
        val links = set.links
        var next: Int
        var index = set.head
        while (index != Int.MAX_VALUE) {
            // The next element's index comes from bits 31 upward of the `links` entry, masked to
            // 31 bits. `Int.MAX_VALUE` marks the end of the list.
            next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val slotId = elements[index]
            val contentType = (this.holder as ItemContentFactory).contentTypeOf(slotId)
            val position = counts.findIndex(contentType)
            var count: Int = if (position >= 0) counts.values[position] else 0
            // Example: with nine slots of one content type, the first seven raise that type's
            // count from 1 to 7, and the eighth and ninth are removed from `slotIds`.
            if (count == 7) {
                slotIds.remove(slotId)
            } else {
                count++
                counts.put(count, contentType)
            }
            index = next
        }
    }

    /**
     * Sorts the pending nodes and copies them into a scratch array, grown to `max(16, count)` when
     * too small; 20 nodes against a 16-slot array allocate 20. `pending` is cleared before
     * dispatch, so nodes queued during callbacks wait for the next call. Nodes are handled from
     * the last index down.
     */
    fun processPending() {
        val pending = this.holder as NodeVector
        pending.sortWith(NodeComparator.INSTANCE)
        var count = pending.size
        @Suppress("UNCHECKED_CAST")
        var nodes = this.state as Array<TreeNode?>?
        if (nodes == null || nodes.size < count) {
            nodes = arrayOfNulls<TreeNode>(Math.max(16, count))
        }
        // While dispatch runs, `state` is null, so a nested call allocates its own array instead
        // of overwriting this one.
        this.state = null
        for (i in 0 until count) {
            nodes[i] = pending.content[i] as TreeNode?
        }
        pending.clear()
        count--
        while (-1 < count) {
            val node = nodes[count]!!
            if (node.needsPositionDispatch) {
                processNodes(node)
            }
            // Each slot is nulled after use so the stored array does not keep processed nodes
            // alive.
            nodes[count] = null
            count--
        }
        this.state = nodes
    }

    /**
     * Applies system insets to a sheet view's padding and margins. Left and right padding come
     * from the saved padding plus the inset, and in RTL start and end swap sides. Example: LTR
     * with start 8 and left inset 24 gives a left padding of 32. The insets are always returned
     * unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val sheetState = this.holder as SheetInsetsState
        val padding = this.state as ViewPadding
        val start = padding.start
        val end = padding.end
        val bottom = padding.bottom
        val impl = insets.impl
        val systemInsets = impl.getInsets(519)
        val gestureInsets = impl.getInsets(32)
        val sheet = sheetState.behavior as BottomSheetBehavior<*>
        val insetTop = systemInsets.top
        val insetRight = systemInsets.right
        val insetLeft = systemInsets.left
        sheet.w = insetTop
        // 1 is `View.LAYOUT_DIRECTION_RTL`.
        val isRtl = view.layoutDirection == 1
        var paddingBottom = view.paddingBottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        val fitsBottom = sheet.o
        if (fitsBottom) {
            sheet.v = insets.getBottomInset()
            // Bottom padding becomes the bottom inset plus the saved bottom padding, not the
            // view's current padding, so repeated passes do not add the inset twice.
            paddingBottom = sheet.v + bottom
        }
        val left = if (sheet.p) (if (isRtl) end else start) + insetLeft else paddingLeft
        val right = if (sheet.q) (if (!isRtl) end else start) + insetRight else paddingRight
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginsChanged: Boolean
        if (sheet.s && layoutParams.leftMargin != insetLeft) {
            layoutParams.leftMargin = insetLeft
            marginsChanged = true
        } else {
            marginsChanged = false
        }
        if (sheet.t && layoutParams.rightMargin != insetRight) {
            layoutParams.rightMargin = insetRight
            marginsChanged = true
        }
        if (sheet.u) {
            val topMargin = layoutParams.topMargin
            val top = systemInsets.top
            if (topMargin != top) {
                layoutParams.topMargin = top
                marginsChanged = true
            }
        }
        // Layout params are reassigned only when a margin actually changed, because assigning them
        // requests a new layout.
        if (marginsChanged) {
            view.layoutParams = layoutParams
        }
        view.setPadding(left, view.paddingTop, right, paddingBottom)
        val useGestureInsets = sheetState.useGestureInsets
        if (useGestureInsets) {
            sheet.m = gestureInsets.bottom
        }
        if (!fitsBottom && !useGestureInsets) {
            return insets
        }
        sheet.I()
        return insets
    }

    /**
     * Each key can be consumed once: it is removed after reading, and a second call returns null.
     * When the last key is consumed, `restoredState` becomes null. Throws if `performRestore` has
     * not run yet.
     */
    fun consumeRestoredState(key: String): Bundle? {
        val registry = this.holder as RegistryCore
        if (!registry.isRestored) {
            throw IllegalStateException("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state")
        }
        val restored = registry.restoredState ?: return null
        val p1: Bundle? = if (restored.containsKey(key)) {
            Helpers.requireBundle(key, restored)
        } else null
        restored.remove(key)
        if (restored.isEmpty) {
            registry.restoredState = null
        }
        return p1
    }

    /**
     * Unconsumed restored entries are copied first, so a provider registered under the same key
     * replaces them. Nothing is written to `bundle` when the merged result is empty.
     */
    fun saveState(bundle: Bundle) {
        val registry = this.holder as RegistryCore
        val bundle1 = Globals.bundleOf()
        val restored = registry.restoredState
        if (restored != null) {
            bundle1.putAll(restored)
        }
        synchronized(registry.lock) {
            for (entry in registry.providers.entries) {
                BundleWriter.putState(bundle1, entry.key as String, (entry.value as StateProvider).saveState())
            }
        }
        if (!bundle1.isEmpty) {
            BundleWriter.putState(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key", bundle1)
        }
    }

    /**
     * Attaches the registry if needed. Restore must happen before the owner reaches `STARTED` and
     * may happen only once. A missing bundle or key still marks the registry restored, with no
     * state.
     */
    fun performRestore(bundle: Bundle?) {
        val registry = this.holder as RegistryCore
        val owner = registry.owner
        if (!registry.isAttached) {
            registry.attach()
        }
        if (owner.lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
            val message = "performRestore cannot be called when owner is " + owner.lifecycle.currentState
            throw IllegalStateException(message)
        }
        if (registry.isRestored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        registry.restoredState =
            if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                Helpers.requireBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
            } else null
        registry.isRestored = true
    }

    override fun cancel() {
        if (!(this.state as AtomicInteger).compareAndSet(1, 1)) {
            (this.holder as CancelAction).invoke()
        }
    }

    /**
     * Refuses to run after state saving has stopped. Creates the recreator only on the first call,
     * and throws if `l_2` has no no-argument constructor. Its class name goes into a set, so
     * repeated calls add it only once.
     */
    fun registerRecreator() {
        if (!(this.holder as RegistryCore).isAllowingSavingState) {
            throw IllegalStateException("Can not perform this action after onSaveInstanceState")
        }
        val current = this.state as RecreatorProvider?
        this.state = current ?: RecreatorProvider(this)
        try {
            l_2::class.java.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException(
                "Class " + l_2::class.java.simpleName + " must have "
                        + "default constructor in order to be automatically recreated", e
            )
        }
        val recreator = this.state as RecreatorProvider?
        if (recreator != null) {
            val name = l_2::class.java.name
            @Suppress("UNCHECKED_CAST")
            (recreator.classes as LinkedHashSet<String>).add(name)
        }
    }

    /**
     * Cancels any running animation job and returns to a resting float state at 0. The cancelled
     * job stays in `holder` until the next `animateOffset` replaces it.
     */
    fun reset() {
        val job: Job? = this.holder as Job?
        job?.cancel(null)
        this.state = AnimState(AnimationMath.FLOAT_CONVERTER, 0.0f, null, 60)
    }

    /**
     * Only kind 9 has its own text, showing the lower and upper `InsetValues`; every other kind
     * uses the default.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> "Bounds{lower=" + (this.holder as InsetValues?) + " upper=" + (this.state as InsetValues?) + "}"
            else -> super.toString()
        }
    }
}
