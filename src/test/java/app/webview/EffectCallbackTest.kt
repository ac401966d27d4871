/*
 * Tests the header route matching done by NavigationChromeClient when progress reaches 100, and
 * several numbered kinds of EffectCallback. Each kind is built through its own constructor
 * overload and invoked with its argument. Most kinds return an R.y_2 handle whose call ends the
 * effect. The checks cover link hand-off, LiveData and list lifetimes, lifecycle start and stop,
 * one-time key registration, sheet dismissal, anchored offsets, value clamping, partial scroll
 * consumption and decay deltas.
 */
package app.webview

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import app.config.LinkItem
import app.ui.callback.launch
import app.webview2.NavigationChromeClient
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EffectCallbackTest {
    /**
     * In the raw string, \\. becomes \. after JSON decoding, a literal dot in the regex. Home's
     * pattern never matches, so it is found only through its exact and start domain rules; Any
     * matches everything.
     */
    private val routes = """{"websiteLink":"https://a.example","w2nHeader":{"routes":[
        {"name":"Shop","urlPattern":"https://a\\.example/shop.*"},
        {"name":"Home","urlPattern":"nomatch","domainMatches":[{"domain":"https://a.example/home","matchType":"exact"},{"domain":"https://b.example","matchType":"start"}]},
        {"name":"Any","urlPattern":".*"}]}}"""

    /**
     * Loads the URL and checks that no route is picked at 99% progress, only at 100. titleShown
     * must be true only when titles are on and a route matched. Returns the route index and title.
     */
    private fun matchOn(url: String, titles: Boolean, config: String = routes): Pair<Int, String?> {
        val app = launch(config).dataObject
        app.routeTitleEnabled = titles
        val webView = app.getWebView()!!
        webView.loadUrl(url)
        val chrome = shadowOf(webView).webChromeClient as NavigationChromeClient
        chrome.onProgressChanged(webView, 99)
        assertEquals(-1, chrome.route.e())
        chrome.onProgressChanged(webView, 100)
        assertEquals(titles && chrome.route.e() != -1, app.webHistory.titleShown.value)
        return chrome.route.e() to chrome.routeTitle.value as String?
    }

    @Test
    fun routeMatchingTriesRoutesInOrderWithDomainRulesFirst() {
        assertEquals(0 to "Shop", matchOn("https://a.example/shop/1", true))
        // a.example/home also matches Any (index 2), but the earlier Home route wins through its
        // exact domain rule.
        assertEquals(1 to "Home", matchOn("https://a.example/home", true))
        // The start rule matches b.example/x, but with titles off the title stays null.
        assertEquals(1 to null, matchOn("https://b.example/x", false))
        assertEquals(2 to "Any", matchOn("https://c.example", true))
        // A route with no name whose pattern does not match gives -1 and a null title.
        assertEquals(-1 to null, matchOn("https://c.example", true, """{"websiteLink":"https://a.example","w2nHeader":{"routes":[{"urlPattern":"x"}]}}"""))
    }

    @Test
    fun otherKindsThroughTheirEntries() {
        val activity = launch()
        val app = activity.dataObject
        // 5: the link is handed on, then the dismiss runs.
        val seen = ArrayList<String>()
        // Kind 5 hands the link's value to the string function first, then runs the dismiss.
        EffectCallback(LinkItem("u"), { seen.add("dismiss"); Unit }, { s: String -> seen.add(s); Unit }, 5)(null)
        assertEquals(listOf("u", "dismiss"), seen)
        // 7: the state follows the LiveData until disposed; 9: the entry stays listed until disposed.
        val live = androidx.lifecycle.MutableLiveData<Any?>()
        val state = mutableStateOf<Any?>(null)
        // After the handle is called, the later value "b" must not reach state, which keeps "a".
        val stop = EffectCallback(live, activity, state, 7)(null) as R.y_2
        live.value = "a"
        stop.a()
        live.value = "b"
        assertEquals("a", state.value)
        val list = g0.p_2()
        val entry = m3.d_2(androidx.navigation.NavDestination("r"))
        (EffectCallback(list, entry, n3.o_2(), 9)(null) as R.y_2).also { assertEquals(listOf(entry), list) }.a()
        assertTrue(list.isEmpty())
        // 6: the start effect runs on start and its stop step on dispose.
        val events = ArrayList<String>()
        val scope = lifecyclecompose.LifecycleEffectScope(activity.lifecycle)
        // Kind 6 runs the start effect at once. Calling the handle runs the stop step it
        // registered.
        val started = EffectCallback(activity, scope, { _: Any? -> events.add("start"); scope.onStopOrDispose { events.add("stop") } }, 6)(null) as R.y_2
        started.a()
        assertEquals(listOf("start", "stop"), events)
        // 8: a key registers once.
        val registry = f0.d_2(mapOf("k" to 1))
        (EffectCallback(registry, "k", f0.i_2 { 2 }, 8)(null) as R.y_2).also { assertFalse(registry.l.containsKey("k")) }.a()
        EffectCallback(registry, "k", f0.i_2 { 2 }, 8)(null)
        assertTrue(runCatching { EffectCallback(registry, "k", f0.i_2 { 2 }, 8)(null) }.isFailure)
    }

    @Test
    fun sheetScrollAndAnimationKinds() {
        val activity = launch()
        val app = activity.dataObject
        // 2: the dismiss semantics hide the sheet; 1: a dismiss request hides it, then calls back.
        val sheet = O.c1_2(true)
        val semantics = P0.x_2()
        // With no kind given, the semantics gain a dismiss action labelled "Close" that returns
        // true; idling lets its hide run.
        EffectCallback("Close", app.coroutineScope, sheet)(semantics)
        val action = semantics.properties[P0.l_2.c] as P0.a_2
        assertEquals("Close", action.label)
        assertEquals(true, action.action!!())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(sheet.isVisible)
        val done = Ref.BooleanRef()
        // Kind 1 is invoked with 1f, and the callback must have run once the looper is idle.
        EffectCallback(app.coroutineScope, O.c1_2(true), { done.element = true }, 1)(1f)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(done.element)
        // 3: only the axis of the orientation is offset, by the target anchor when looking ahead.
        val node = P.N_2(P.AnchoredState(P.Anchors(mapOf("open" to 12f)), "open", 5f), y.q0_2.Vertical)
        val placeable = G0.V_2()
        EffectCallback(I0.O_2(true), node, placeable, 3)(G0.U_2())
        assertEquals(0 to 12, placeable.x to placeable.y)
        EffectCallback(I0.O_2(false), node, placeable, 3)(G0.U_2())
        assertEquals(0 to 5, placeable.x to placeable.y)
        // 10: a value outside the bounds is clamped and the animation stops.
        val animatable = v.c_2(0f, 0f, 10f)
        val scope = v.j(v.TwoWayConverter { it }, 15f, 0f)
        val changed = Ref.BooleanRef()
        EffectCallback(animatable, v.l_2(0f), changed, 10)(scope)
        assertEquals(10f, animatable.c.m.value)
        assertTrue(changed.element && !scope.isRunning)
        // 11: a scroll not fully consumed cancels the job.
        val job = kotlinx.coroutines.Job()
        // The logic consumes half of the y offset: of 4f, only 2 is used, which is not all, so the
        // job is cancelled.
        val logic = y.R0_2(y.ScrollLogic { geometry.Offsets.of(0f, geometry.Offsets.y(it) / 2) })
        EffectCallback(y.i_2(y.ScrollAxis(y.q0_2.Vertical, false), true), y.z1(), job, logic)(4f)
        assertTrue(job.isCancelled)
        // 12: only the change since the last frame is handed to the decay; a large leftover stops it.
        val previous = Ref.FloatRef().apply { element = 10f }
        val velocity = Ref.FloatRef()
        val frame = v.j(v.TwoWayConverter { 3f }, 14f, 0f)
        EffectCallback(previous, y.P0_2 { it }, velocity, y.l_2())(frame)
        assertEquals(14f to 3f, previous.element to velocity.element)
        assertTrue(frame.isRunning)
        val jump = v.j(v.TwoWayConverter { 0f }, 20f, 0f)
        // Here the delta is 6 (20 minus 14) and the decay consumes none of it; that leftover stops
        // the animation.
        EffectCallback(previous, y.P0_2 { 0f }, velocity, y.l_2())(jump)
        assertFalse(jump.isRunning)
    }
}
