/*
 * Checks the CapturingLambda and ArgumentLambda dispatchers, each built from an integer case plus
 * captured values, by asserting what each case does. Cases are covered for navigation graphs,
 * lifecycle owners, callback registries, animations, request queues, drawing, input, drags and
 * snapshot observers. One fixture is shared by the navigation tests: three nested destination
 * graphs and a NavigationController whose back stack holds screenX. Effect cases run against a
 * fresh EffectScope and return EffectDisposer objects. Each test asserts the registered state
 * first and then calls dispose, so that it can also check the undo. Robolectric supplies the
 * Android Bundle, KeyEvent, MotionEvent and Context classes.
 */
package androidx.work.impl.model

import android.content.ContextWrapper
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import animation.*
import callbacks.*
import dispatch.CallbackRegistry
import drawing.DrawContentScope
import effects.EffectDisposer
import extras.*
import geometry.Offsets
import gestures.*
import interaction.InteractionCallback
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import layers.*
import nav.*
import navcompose.*
import navcore.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import render.DrawnLayer
import requests.*
import runtime.*
import scrolling.ScrollHandler
import snapshot.SnapshotGlobals
import transitions.*
import traversal.TreeNode

@RunWith(RobolectricTestRunner::class)
class WorkModelLambdaTest {
    // root(1) starts at graphA(10), which starts at screenX(11); graphB(20) holds screen 21.
    private val screenX = ComposableDestination(11)
    private val graphA = DestinationGraph(10).apply { graphCore.add(screenX); graphCore.startDestinationId = 11 }
    private val screen21 = Destination(21)
    private val graphB = DestinationGraph(20).apply { graphCore.add(screen21); graphCore.startDestinationId = 21 }
    private val root = DestinationGraph(1).apply { graphCore.add(graphA); graphCore.add(graphB); graphCore.startDestinationId = 10 }
    /**
     * The back stack starts with one entry for screenX, which lies inside graphA, and the
     * navigation test depends on that position.
     */
    private val controller = NavigationController().apply {
        controllerImpl.graph = root
        controllerImpl.backStack.add(BackStackEntry(screenX))
    }

    /**
     * Builds a fresh builder each time and presets enterId to 5, so the test can see whether the
     * case overwrites it. It then runs case 8 with the target and the shared controller, and
     * returns the builder for assertions.
     */
    private fun navigateTo(destination: Destination) = NavigationOptionsBuilder().also {
        it.transitions.enterId = 5
        CapturingLambda(8, destination, controller).invoke(it)
    }

    @Test
    fun navigatingToAnotherGraphPopsToTheInnermostStartAndSavesState() {
        // A sibling graph as the target pops up to 11: root starts at graphA, which starts at
        // screenX. saveState turns true and enterId is reset from 5 to 0.
        val other = navigateTo(graphB)
        assertEquals(listOf(11, true, 0), listOf(other.popUpToId, other.saveState, other.transitions.enterId))
        // A target in the graph the back stack already sits in neither pops nor saves state.
        val same = navigateTo(graphA)
        assertEquals(listOf(-1, false), listOf(same.popUpToId, same.saveState))
        // Although screen21 sits in the other graph, a plain destination as the target still
        // leaves popUpToId at -1.
        assertEquals(-1, navigateTo(screen21).popUpToId)
    }

    @Test
    fun destinationStepsAndViewModels() {
        val entry = BackStackEntry(screenX, "k1")
        val scope = ContentTransitionScope(entry)
        // Results pair with calls in order. Case 20 gives graphA's start screenX and gives null
        // for the plain screenX. Case 29 gives screen21's id, 21. Case 25 gives the entry's key,
        // "k1".
        assertEquals(listOf(screenX, null, graphA, root, null, graphB, 21, "k1", null), listOf(
            ArgumentLambda(20).invoke(graphA), ArgumentLambda(20).invoke(screenX), ArgumentLambda(27).invoke(screenX), ArgumentLambda(28).invoke(graphA),
            ArgumentLambda(27).invoke(graphB), ArgumentLambda(19).invoke(screen21), ArgumentLambda(29).invoke(screen21), ArgumentLambda(25).invoke(entry), ArgumentLambda(23).invoke(scope),
        ))
        // Cases 22 and 24 both yield a 700 ms Fade. The first one enters and the second one does
        // not.
        val fades = listOf(ArgumentLambda(22).invoke(scope), ArgumentLambda(24).invoke(scope)).map { it as Fade }
        assertEquals(listOf(700 to true, 700 to false), fades.map { it.spec.durationMillis to it.entering })

        // Case 21 reads the SaveableStateHolder_BackStackEntryKey value into HostViewModel.id.
        // Case 26 exposes "n" through StateViewModel's handle.
        val extras = InitializerExtras(Bundle().apply { putString("SaveableStateHolder_BackStackEntryKey", "id7"); putInt("n", 3) })
        assertEquals("id7", (ArgumentLambda(21).invoke(extras) as HostViewModel).id)
        assertEquals(3, (ArgumentLambda(26).invoke(extras) as StateViewModel).handle["n"])
        assertTrue(ArgumentLambda(18).invoke(extras) is ControllerViewModel)
    }

    @Test
    fun ownerSwapMovesTheObserverAndEntryDisposalDropsItsState() {
        val first = owner()
        val second = owner()
        // Registering the same effect for a second owner moves the observer. Resuming the first
        // owner then leaves hostLifecycleState at INITIALIZED, while starting the second one
        // carries STARTED through.
        effect(10, controller, first)
        effect(10, controller, second)
        first.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        assertEquals(Lifecycle.State.INITIALIZED, controller.controllerImpl.hostLifecycleState)
        second.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertEquals(Lifecycle.State.STARTED, controller.controllerImpl.hostLifecycleState)

        val states = EffectOwner()
        states.states.putAll(mapOf("k2" to 1, "k3" to 2))
        // Disposing the effect for the entry keyed k2 removes only k2 from the shared state map,
        // so k3 survives.
        dispose(effect(9, states, BackStackEntry(screenX, "k2")))
        assertEquals(setOf("k3"), states.states.keys)
    }

    /**
     * Each owner gets its own LifecycleRegistry, which starts at INITIALIZED, so every event in
     * the test is driven by hand.
     */
    private fun owner() = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    /**
     * Runs a capturing case with two captured values against a new EffectScope and returns its
     * result, which the tests pass to dispose.
     */
    private fun effect(l: Int, m: Any?, n: Any?) = CapturingLambda(l, m, n).invoke(EffectScope())

    /**
     * Casts each result to EffectDisposer, so a case returning anything else fails with
     * ClassCastException.
     */
    private fun dispose(vararg disposers: Any?) = disposers.forEach { (it as EffectDisposer).dispose() }

    @Test
    fun effectsRegisterAndTheirDisposersUndo() {
        val registry = CallbackRegistry()
        val primary = object : PrimaryCallback {}
        val secondary = object : SecondaryCallback {}
        val registered = arrayOf(effect(6, registry, primary), effect(7, registry, secondary))
        // Both callbacks appear in registration order, and disposing both empties the registry.
        assertEquals(listOf(primary, secondary), registry.callbacks)
        dispose(*registered)
        assertEquals(0, registry.callbacks.size)

        val visibility = VisibilityController()
        val shown = effect(11, visibility, VisibilityEntry())
        // The flag is read while the effect is live, so the pair records true before disposal and
        // false after it.
        val visible = visibility.visible.isSet
        dispose(shown)
        assertEquals(true to false, visible to visibility.visible.isSet)

        val transition = AnimatedTransition("a", "b")
        val child = AnimatedTransition("x", "y")
        val segment = SegmentAnimation()
        transition.animations.add(segment)
        val added = arrayOf(effect(13, transition, ChildAnimation()), effect(15, transition, child), effect(16, transition, segment))
        // The transition starts with the segment and, after the three effects, holds two
        // animations and one child. Disposing all three empties both lists, including the segment
        // added before any effect.
        assertEquals(2, transition.animations.size)
        assertEquals(listOf(child), transition.children)
        dispose(*added)
        assertEquals(0, transition.animations.size + transition.children.size)

        // Undispatched: the child settles within the call.
        effect(12, CoroutineScope(Job()), child)
        // currentState has reached the second constructor argument, "y", by the time the call
        // returns.
        assertEquals("y", child.currentState)
    }

    @Test
    fun changesRunInPlaceOnTheRegisteringThreadAndOnTheScopeOtherwise() {
        // The single worker thread is named "scope" so each change can record which thread ran it.
        val executor = Executors.newSingleThreadExecutor { Thread(it, "scope") }
        val source = ListenerHost()
        // Case 14 installs a listener on the source and returns an InteractionCallback whose
        // dispose clears it again.
        val callback = effect(14, source, CoroutineScope(executor.asCoroutineDispatcher())) as InteractionCallback
        val listener = source.listener!!
        val ranOn = ArrayList<String>()
        // A change made on the registering test thread runs inline. The one from a separate thread
        // is handed to the scope's executor.
        listener.onChange { ranOn.add(Thread.currentThread().name) }
        Thread { listener.onChange { ranOn.add(Thread.currentThread().name) } }.apply { start(); join() }
        // Waiting on an empty task flushes the queued change first, because the single thread runs
        // tasks in submission order.
        executor.submit {}.get()
        executor.shutdown()
        assertEquals(listOf(Thread.currentThread().name, "scope"), ranOn)
        callback.dispose()
        assertEquals(null, source.listener)
    }

    @Test
    fun finishedRequestsLeaveTheirQueues() {
        val (pending, queued, request) = Triple(PendingRequest(), QueuedRequest(), ScrollRequest())
        val requests = RequestQueue().apply { requests.addAll(listOf(pending, queued)) }
        val holder = queue.RequestQueueHolder().apply { (items as vectors.ItemVector).add(request) }
        // The request is removed whether it finishes normally with null or with an exception. Case
        // 24 does the same for the holder's vector.
        CapturingLambda(18, requests, pending).invoke(null)
        CapturingLambda(23, requests, queued).invoke(IllegalStateException())
        CapturingLambda(24, holder, request).invoke(null)
        assertEquals(0, requests.requests.size + (holder.items as List<*>).size)
    }

    @Test
    fun layersDrawOverTheContentAndEventsStopAtTheFirstTaker() {
        val params = DrawParams(0f, 0f, 10f, 10f)
        val layer = LayerContent()
        // Both draw cases, direct and through a LayerOwner, record the content first and the
        // DrawnLayer second, so the layer ends up over the content.
        for (draw in listOf(CapturingLambda(19, layer, params), CapturingLambda(20, LayerOwner(layer), params))) {
            val scope = DrawContentScope("content")
            draw.invoke(scope)
            assertEquals(listOf("content", layer), listOf(scope.drawn[0], (scope.drawn[1] as DrawnLayer).layer))
        }

        val key = input.InputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val touch = pointer.TouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val handled = Ref.BooleanRef()
        // Case 21 returns true only when the node has a handler that declines the key. A node that
        // takes it, or one without a handler, yields false.
        assertEquals(true, CapturingLambda(21, key, handled).invoke(TreeNode(onInput = { false })))
        assertEquals(false, CapturingLambda(21, key, handled).invoke(TreeNode(onInput = { it === key })))
        assertEquals(false, CapturingLambda(21, key, handled).invoke(TreeNode()))
        assertEquals(false, CapturingLambda(22, touch, Ref.BooleanRef()).invoke(TreeNode(onTouch = { it === touch })))
    }

    @Test
    fun dragsDispatchAlongTheirAxis() {
        val drag = Offsets.of(3f, 4f)
        val taken = ArrayList<Float>()
        // With the drag (3, 4), the vertical handler built with true receives -4f and the
        // horizontal handler built with false receives 3f.
        CapturingLambda(25, ScrollHandler(ScrollHandler.State({ taken.add(it); it }, true)), DragNode(Axis.Vertical)).invoke(DragDelta(drag, false))
        CapturingLambda(25, ScrollHandler(ScrollHandler.State({ taken.add(it); it }, false)), DragNode(Axis.Horizontal)).invoke(DragDelta(drag, false))
        assertEquals(listOf(-4f, 3f), taken)

        val nested = ArrayList<Pair<Float, Float>>()
        val dispatcher = ScrollDispatcher { _, o -> nested.add(Offsets.x(o) to Offsets.y(o)); o }
        // With DragDelta's flag true, the horizontal case sends (-3, -0). With it false, the
        // vertical case sends (0, 4). The off-axis component is zeroed in both.
        CapturingLambda(26, dispatcher, ScrollLogic(Axis.Horizontal)).invoke(DragDelta(drag, true))
        CapturingLambda(26, dispatcher, ScrollLogic(Axis.Vertical)).invoke(DragDelta(drag, false))
        assertEquals(listOf(-3f to -0f, 0f to 4f), nested)

        val accumulator = DeltaAccumulator().apply { pendingDelta = 2.5f }
        val seen = ArrayList<Any?>()
        // The callback receives the pending 2.5, not the 16L frame argument, and pendingDelta is
        // already 0 while it runs.
        CapturingLambda(27, accumulator, { d: Any? -> seen.add(d); seen.add(accumulator.pendingDelta) }).invoke(16L)
        assertEquals(listOf<Any?>(2.5f, 0f), seen)
    }

    @Test
    fun plainSteps() {
        val app = RuntimeEnvironment.getApplication()
        val entry = entries.MapEntry("k", 1)
        // Results pair with calls in order. Cases 8 and 11 return their argument, and case 10
        // keeps the map's entries. Cases 14 and 15 give the entry's key and true, and case 13
        // gives Unit. Case 16 unwraps the ContextWrapper to the application, and case 17 yields
        // null for the application's base context.
        assertEquals(listOf(5L, true, 2, "same", "k", true, Unit, app, null), listOf(
            ArgumentLambda(8).invoke(5L), ArgumentLambda(9).invoke(app.resources), (ArgumentLambda(10).invoke(mapOf("a" to 2)) as Map<*, *>)["a"],
            ArgumentLambda(11).invoke("same"), ArgumentLambda(14).invoke(entry), ArgumentLambda(15).invoke(entry), ArgumentLambda(13).invoke(snapshot.SnapshotFrame()),
            ArgumentLambda(16).invoke(ContextWrapper(app)), ArgumentLambda(17).invoke(app.baseContext),
        ))

        val applied = ArrayList<Any?>()
        // SnapshotGlobals is process-wide, so the observers added here are cleared right after the
        // call to keep them out of other tests.
        SnapshotGlobals.observers.add { applied.add(it) }
        SnapshotGlobals.observers.add { applied.add("second $it") }
        ArgumentLambda(12).invoke(setOf("x"))
        SnapshotGlobals.observers.clear()
        // Both observers receive the applied set in the order they were added.
        assertEquals(listOf(setOf("x"), "second [x]"), applied)
    }
}
