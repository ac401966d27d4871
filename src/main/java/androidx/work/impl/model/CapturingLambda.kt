/*
 * Binds two values at construction and receives a third per call, then does one small job chosen
 * by kind: Room DAO writes on a DatabaseConnection, composition effects that register something
 * and return a disposer built from the same pair, navigation option setup, lifecycle observer
 * rebinding, layer drawing after content, input and touch dispatch folded into a shared
 * BooleanRef, request cleanup, and drag or scroll delta forwarding. Kind 14 builds a kind 17
 * instance as a change listener, and kind 8 builds an ArgumentLambda(20) to walk start
 * destinations. The captured values are never reassigned; state changes happen only inside the
 * objects they refer to.
 */
package androidx.work.impl.model

import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import androidx.work.WorkInfo
import animation.AnimatedTransition
import animation.AnimationJob
import animation.ChildAnimation
import animation.EmptyTransitionResult
import animation.ListenerHost
import animation.MainThreadTask
import animation.SegmentAnimation
import animation.VisibilityController
import animation.VisibilityEntry
import callbacks.PrimaryCallback
import callbacks.SecondaryCallback
import coroutines.Launcher
import database.DatabaseConnection
import dispatch.CallbackRegistry
import drawing.DrawContentScope
import effects.EffectDisposer
import geometry.Offsets
import gestures.Axis
import gestures.DeltaAccumulator
import gestures.DragDelta
import gestures.DragNode
import gestures.GestureDefaults
import gestures.ScrollDispatcher
import gestures.ScrollLogic
import gestures.ScrollRequest
import hierarchy.DestinationHierarchy
import input.InputEvent
import interaction.EventSource
import interaction.InteractionCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import layers.DrawParams
import layers.LayerContent
import layers.LayerOwner
import nav.Destination
import nav.DestinationGraph
import nav.NavigationController
import nav.NavigationOptionsBuilder
import navcompose.HostEntry
import navcompose.OwnerDisposeResult
import pointer.TouchEvent
import queue.RequestQueueHolder
import render.DrawHelpers
import requests.PendingRequest
import requests.QueuedRequest
import requests.RequestQueue
import runtime.EffectOwner
import runtime.EffectScope
import scrolling.ScrollHandler
import scrolling.ScrollOps
import snapshot.ChangeListener
import traversal.TreeNode
import vectors.ItemVector

/**
 * Single function object whose behaviour is picked by kind; first and second are the two captured
 * values and invoke's argument is the third. Each branch casts them to the types it expects, so
 * constructing this with a kind that does not match the types of first and second fails with
 * ClassCastException on the first call.
 */
class CapturingLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {
    /**
     * Any kind outside 0..26 falls through to the last branch, which treats first as a
     * DeltaAccumulator.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 5 pass first and second with the connection to the DAO method and return
            // its result; for 3 and 4 first is the new value and second a String.
            0 -> SystemIdInfoDao_Impl.insertSystemIdInfo(first as SystemIdInfoDao_Impl, second as SystemIdInfo, value as DatabaseConnection)
            1 -> WorkNameDao_Impl.insert(first as WorkNameDao_Impl, second as WorkName, value as DatabaseConnection)
            2 -> WorkProgressDao_Impl.insert(first as WorkProgressDao_Impl, second as WorkProgress, value as DatabaseConnection)
            3 -> WorkSpecDao_Impl.setOutput(first as Data, second as String, value as DatabaseConnection)
            4 -> WorkSpecDao_Impl.setState(first as WorkInfo.State, second as String, value as DatabaseConnection)
            5 -> WorkTagDao_Impl.insert(first as WorkTagDao_Impl, second as WorkTag, value as DatabaseConnection)
            6 -> {
                val registry: CallbackRegistry = first as CallbackRegistry
                val callback: PrimaryCallback = second as PrimaryCallback
                value as EffectScope
                // Registration happens each time the effect runs, and the returned EffectDisposer
                // is built from the same registry and callback. Kind 7 follows the same pattern
                // with a SecondaryCallback.
                registry.register(callback)
                EffectDisposer(6, registry, callback)
            }
            7 -> {
                val registry: CallbackRegistry = first as CallbackRegistry
                val callback: SecondaryCallback = second as SecondaryCallback
                value as EffectScope
                registry.register(callback)
                EffectDisposer(7, registry, callback)
            }
            8 -> {
                val destination: Destination = first as Destination
                val controllerImpl = (second as NavigationController).controllerImpl
                val builder: NavigationOptionsBuilder = value as NavigationOptionsBuilder
                val transitions = builder.transitions
                // Both transition ids are set to 0 on every call, before the destination check; a
                // destination that is not a DestinationGraph gets only this reset.
                transitions.enterId = 0
                transitions.exitId = 0
                if (destination is DestinationGraph) {
                    Destination.classTag
                    val ancestors = DestinationHierarchy.of(destination).iterator()
                    // Unless the current destination's parent lies in this hierarchy, pop up to the innermost start destination.
                    do {
                        // Running out of ancestors means none equalled the current destination's
                        // parent, so the pop target is computed.
                        if (!ancestors.hasNext()) {
                            DestinationGraph.graphTag
                            // Follows start destinations from the root graph via ArgumentLambda(20) until one
                            // has none; the last element reached is the innermost start
                            // destination, e.g. root -> graphA -> screenX gives screenX.
                            val chain = generateSequence<Any>(controllerImpl.rootGraph(), ArgumentLambda(20)).iterator()
                            // generateSequence yields an empty sequence only for a null seed, so
                            // this throw covers a null root graph.
                            if (!chain.hasNext()) {
                                throw NoSuchElementException("Sequence is empty.")
                            }
                            var last: Any? = chain.next()
                            while (chain.hasNext()) {
                                last = chain.next()
                            }
                            builder.popUpToId = (last as Destination).core.id
                            // The pop target becomes the innermost start destination with state
                            // saved, and the return leaves invoke at once with Unit.
                            builder.saveState = true
                            return Unit
                        }
                        val ancestor: Destination = ancestors.next() as Destination
                        // The current destination is read again on each pass; the loop stops at
                        // the first ancestor equal to its parent, which is null when there is no
                        // current destination, and the branch then returns Unit without touching
                        // popUpToId or saveState.
                        val current: Destination? = controllerImpl.currentDestination()
                    } while (ancestor != current?.parent)
                }
                Unit
            }
            9 -> {
                val owner: EffectOwner = first as EffectOwner
                val entry: HostEntry = second as HostEntry
                value as EffectScope
                // Nothing is registered here; only the disposer is built from owner and entry.
                EffectDisposer(10, owner, entry)
            }
            10 -> {
                val controller: NavigationController = first as NavigationController
                val newOwner: LifecycleOwner = second as LifecycleOwner
                value as EffectScope
                val controllerImpl = controller.controllerImpl
                val observer = controllerImpl.lifecycleObserver
                // Rebinding only on a changed owner keeps repeated runs with the same owner from
                // adding the observer again.
                if (newOwner != controllerImpl.lifecycleOwner) {
                    val currentOwner: LifecycleOwner? = controllerImpl.lifecycleOwner
                    if (currentOwner != null) {
                        val lifecycle = currentOwner.lifecycle
                        if (lifecycle != null) {
                            // The observer is detached from the old lifecycle before the owner is
                            // replaced, so this path never leaves it on two lifecycles at once.
                            lifecycle.removeObserver(observer)
                        }
                    }
                    controllerImpl.lifecycleOwner = newOwner
                    newOwner.lifecycle.addObserver(observer)
                }
                OwnerDisposeResult()
            }
            11 -> {
                val controller: VisibilityController = first as VisibilityController
                val entry: VisibilityEntry = second as VisibilityEntry
                value as EffectScope
                controller.entries.add(entry)
                // Each run adds the entry and sets visible to true before the disposer is built.
                controller.visible.setValue(true)
                EffectDisposer(11, controller, entry)
            }
            12 -> {
                val scope: CoroutineScope = first as CoroutineScope
                val transition: AnimatedTransition = second as AnimatedTransition
                value as EffectScope
                // An UNDISPATCHED start runs the coroutine on the calling thread until its first
                // suspension, so the animation job begins before this effect returns.
                Launcher.launch(scope, null, CoroutineStart.UNDISPATCHED, AnimationJob(transition, null), 1)
                EmptyTransitionResult()
            }
            13 -> {
                val transition: AnimatedTransition = first as AnimatedTransition
                val animation: ChildAnimation = second as ChildAnimation
                value as EffectScope
                transition.animations.add(animation)
                EffectDisposer(14, transition, animation)
            }
            14 -> {
                val source: EventSource = first as EventSource
                val scope: CoroutineScope = second as CoroutineScope
                value as EffectScope
                val thread: Thread = Thread.currentThread()
                // The thread is captured while the effect runs; the listener wraps a kind 17
                // instance holding that thread and the scope.
                val listener = ChangeListener(CapturingLambda(17, thread, scope))
                (source as ListenerHost).addListener(listener)
                InteractionCallback(10, source)
            }
            15 -> {
                val transition: AnimatedTransition = first as AnimatedTransition
                val child: AnimatedTransition = second as AnimatedTransition
                value as EffectScope
                transition.children.add(child)
                EffectDisposer(12, transition, child)
            }
            16 -> {
                val transition: AnimatedTransition = first as AnimatedTransition
                val segment: SegmentAnimation = second as SegmentAnimation
                value as EffectScope
                EffectDisposer(13, transition, segment)
            }
            17 -> {
                val scope: CoroutineScope = second as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val action: () -> Any? = value as () -> Any?
                // Run directly on the thread that registered the listener, otherwise hand over to the scope.
                if (first === Thread.currentThread()) {
                    action.invoke()
                } else {
                    // Off that thread the action is launched in the scope, so it runs later and
                    // its result is dropped; either way the branch returns Unit.
                    Launcher.launch(scope, null, null, MainThreadTask(action, null), 3)
                }
                Unit
            }
            18 -> {
                val queue: RequestQueue = first as RequestQueue
                val request: PendingRequest = second as PendingRequest
                // The Throwable? argument is only cast; the request is removed whether it is null
                // or not. Kinds 23 and 24 do the same for their queues.
                value as Throwable?
                queue.remove(request)
                Unit
            }
            19 -> {
                val layerContent: LayerContent = first as LayerContent
                val drawParams: DrawParams = second as DrawParams
                val drawScope: DrawContentScope = value as DrawContentScope
                // Content is drawn first so the layer lands on top of it; kind 20 is the same but
                // takes the layer content from the owner.
                drawScope.drawContent()
                DrawHelpers.drawLayer(drawScope, layerContent, drawParams, 0.0f, null, 60)
                Unit
            }
            20 -> {
                val layerOwner: LayerOwner = first as LayerOwner
                val drawParams: DrawParams = second as DrawParams
                val drawScope: DrawContentScope = value as DrawContentScope
                drawScope.drawContent()
                DrawHelpers.drawLayer(drawScope, layerOwner.content, drawParams, 0.0f, null, 60)
                Unit
            }
            21 -> {
                val event: InputEvent = first as InputEvent
                val handled: Ref.BooleanRef = second as Ref.BooleanRef
                val accepted: Boolean = (value as TreeNode).dispatchInput(event)
                // dispatchInput runs on every node, even after an earlier one handled the event,
                // because it is evaluated before the OR. The returned value stays true while
                // nothing has handled it, e.g. node A false then node B true leaves handled true
                // and returns false after B. Kind 22 does the same for touch events.
                val result = handled.element || accepted
                handled.element = result
                !result
            }
            22 -> {
                val event: TouchEvent = first as TouchEvent
                val handled: Ref.BooleanRef = second as Ref.BooleanRef
                val accepted: Boolean = (value as TreeNode).dispatchTouch(event)
                val result = handled.element || accepted
                handled.element = result
                !result
            }
            23 -> {
                val queue: RequestQueue = first as RequestQueue
                val request: QueuedRequest = second as QueuedRequest
                value as Throwable?
                queue.remove(request)
                Unit
            }
            24 -> {
                val holder: RequestQueueHolder = first as RequestQueueHolder
                val request: ScrollRequest = second as ScrollRequest
                value as Throwable?
                (holder.items as ItemVector).remove(request)
                Unit
            }
            25 -> {
                val handler: ScrollHandler = first as ScrollHandler
                val node: DragNode = second as DragNode
                val delta: Long = Offsets.times((value as DragDelta).offset, 1.0f)
                // Vertical selects y from the low word, every other orientation x from the high
                // word; e.g. a packed offset of (3f, -2f) gives -2f for Vertical and 3f otherwise.
                val orientation: Axis = node.orientation
                GestureDefaults.config
                // The packed offset keeps x in the high and y in the low 32 bits.
                val axisDelta: Float = Float.fromBits(
                    (if (orientation == Axis.Vertical) delta and 0xffffffffL else delta shr 32).toInt()
                )
                val state = handler.state
                // The axis value is converted by the handler's state and dispatched to its target.
                ScrollOps.dispatch(state.target, state.valueFor(axisDelta))
                Unit
            }
            26 -> {
                val dispatcher: ScrollDispatcher = first as ScrollDispatcher
                val logic: ScrollLogic = second as ScrollLogic
                val drag: DragDelta = value as DragDelta
                // The offset is projected by logic's orientation and multiplied by -1 when the
                // drag is reversed before it reaches the dispatcher.
                val sign: Float = if (drag.reversed) -1.0f else 1.0f
                val offset: Long = drag.offset
                dispatcher.dispatch(
                    1,
                    Offsets.times(
                        if (logic.orientation == Axis.Horizontal) Offsets.project(1, offset) else Offsets.project(2, offset),
                        sign
                    )
                )
                Unit
            }
            else -> {
                val accumulator: DeltaAccumulator = first as DeltaAccumulator
                @Suppress("UNCHECKED_CAST")
                val onDelta: (Any?) -> Any? = second as (Any?) -> Any?
                value as Long
                // The pending delta is read and zeroed before onDelta runs, so any delta added
                // during onDelta is kept for the next call; onDelta runs even when the pending
                // value is 0, and the Long argument is only cast.
                val pending: Float = accumulator.pendingDelta
                accumulator.pendingDelta = 0.0f
                onDelta.invoke(pending)
                Unit
            }
        }
    }
}
