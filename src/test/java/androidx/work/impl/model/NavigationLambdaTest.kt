package androidx.work.impl.model

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import effects.EffectDisposer
import extras.InitializerExtras
import nav.BackStackEntry
import nav.Destination
import nav.DestinationGraph
import nav.NavigationController
import nav.NavigationOptionsBuilder
import navcompose.ComposableDestination
import navcompose.HostViewModel
import navcore.StateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import runtime.EffectOwner
import runtime.EffectScope
import transitions.ContentTransitionScope
import transitions.Fade

@RunWith(RobolectricTestRunner::class)
class NavigationLambdaTest {
    // root(1) starts at graphA(10), which starts at screenX(11); graphB(20) holds screen 21.
    private val screenX = ComposableDestination(11)
    private val graphA = DestinationGraph(10).apply { graphCore.add(screenX); graphCore.startDestinationId = 11 }
    private val screen21 = Destination(21)
    private val graphB = DestinationGraph(20).apply { graphCore.add(screen21); graphCore.startDestinationId = 21 }
    private val root = DestinationGraph(1).apply { graphCore.add(graphA); graphCore.add(graphB); graphCore.startDestinationId = 10 }
    private val controller = NavigationController().apply {
        controllerImpl.graph = root
        controllerImpl.backStack.add(BackStackEntry(screenX))
    }

    private fun navigateTo(destination: Destination) = NavigationOptionsBuilder().also {
        it.transitions.enterId = 5
        b_2(8, destination, controller).invoke(it)
    }

    @Test
    fun navigatingToAnotherGraphPopsToTheInnermostStartAndSavesState() {
        val other = navigateTo(graphB)
        assertEquals(11, other.popUpToId)
        assertTrue(other.saveState)
        assertEquals(0, other.transitions.enterId)
        val same = navigateTo(graphA)
        assertEquals(-1, same.popUpToId)
        assertEquals(false, same.saveState)
        assertEquals(-1, navigateTo(screen21).popUpToId)
    }

    @Test
    fun destinationSteps() {
        assertEquals(screenX, d_2(20).invoke(graphA))
        assertNull(d_2(20).invoke(screenX))
        assertEquals(graphA, d_2(27).invoke(screenX))
        assertEquals(root, d_2(28).invoke(graphA))
        assertNull(d_2(27).invoke(graphB))
        assertEquals(graphB, d_2(19).invoke(screen21))
        assertEquals(21, d_2(29).invoke(screen21))
        val entry = BackStackEntry(screenX, "k1")
        assertEquals("k1", d_2(25).invoke(entry))
        assertNull(d_2(23).invoke(ContentTransitionScope(entry)))
        val fade = d_2(22).invoke(ContentTransitionScope(entry)) as Fade
        assertEquals(700, fade.spec.durationMillis)
        assertTrue(fade.entering)
        assertEquals(false, (d_2(24).invoke(ContentTransitionScope(entry)) as Fade).entering)
        try {
            d_2(23).invoke(ContentTransitionScope(BackStackEntry(screen21)))
            throw AssertionError("a plain destination has no composable content")
        } catch (expected: ClassCastException) {
        }
    }

    @Test
    fun viewModelsReadTheDefaultArguments() {
        val extras = InitializerExtras(Bundle().apply { putString("SaveableStateHolder_BackStackEntryKey", "id7"); putInt("n", 3) })
        assertEquals("id7", (d_2(21).invoke(extras) as HostViewModel).id)
        assertEquals(3, (d_2(26).invoke(extras) as StateViewModel).handle["n"])
        assertTrue(d_2(18).invoke(extras) is nav.ControllerViewModel)
    }

    @Test
    fun ownerSwapMovesTheObserverAndEntryDisposalDropsItsState() {
        val first = owner()
        val second = owner()
        b_2(10, controller, first).invoke(EffectScope())
        b_2(10, controller, second).invoke(EffectScope())
        first.lifecycle.f(Lifecycle.Event.ON_RESUME)
        assertEquals(Lifecycle.State.INITIALIZED, controller.controllerImpl.hostLifecycleState)
        second.lifecycle.f(Lifecycle.Event.ON_START)
        assertEquals(Lifecycle.State.STARTED, controller.controllerImpl.hostLifecycleState)

        val states = EffectOwner()
        val entry = BackStackEntry(screenX, "k2")
        states.states["k2"] = "saved"
        states.states["k3"] = "other"
        (b_2(9, states, entry).invoke(EffectScope()) as EffectDisposer).dispose()
        assertEquals(setOf("k3"), states.states.keys)
    }

    private fun owner() = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }
}
