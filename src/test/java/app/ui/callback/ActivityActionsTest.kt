/*
 * Robolectric tests for ActivityAction and ActivityCallback, each built from a WebAppController
 * and an integer and run against a launched activity with a shadowed WebView and
 * ConnectivityManager. Helpers make a fresh WebView current, switch the active network's internet
 * capability on or off, and read the navigator's current route. The tests then call the actions
 * and check WebView invocations, loading-state flags, the route and the registered network
 * callbacks.
 */
package app.ui.callback

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ActivityActionsTest {
    private fun online(controller: WebAppController, on: Boolean) {
        val manager = controller.activity.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        // Without the capability added, the active network reports no internet.
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
    }

    /** Publishes a fresh WebView as the controller's current one, as the container does. */
    private fun fresh(controller: WebAppController) =
        WebView(controller.activity).also { ActivityCallback(controller, 0)(it) }

    /**
     * Null when any link in the chain is null, as happens once the navigator has stepped back past
     * its last entry.
     */
    private fun route(controller: WebAppController) = controller.navigator?.b?.f()?.m?.f

    @Test
    fun backGoesInsideTheWebViewOrClearsTheFlagsAndExitFinishesWhenNoEntryIsLeft() {
        val activity = launch()
        val controller = activity.dataObject
        val webView = fresh(controller)
        val state = controller.loadingStateHolder
        shadowOf(webView).setCanGoBack(true)
        state.isRefreshing.value = true
        // With back available, action 3 goes back inside the WebView and leaves isRefreshing set.
        ActivityAction(controller, 3)()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertTrue(state.isRefreshing.value)
        shadowOf(webView).setCanGoBack(false)
        state.isPulling.value = true
        // With no back entry, goBack is not called again and both refreshing and pulling are
        // cleared.
        ActivityAction(controller, 3)()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(state.isRefreshing.value)
        assertFalse(state.isPulling.value)

        // Exit: with an entry the navigator only steps back; with none the activity finishes.
        assertEquals("splashScreen", route(controller))
        ActivityAction(controller, 5)()
        assertFalse(activity.isFinishing)
        assertNull(route(controller))
        ActivityAction(controller, 5)()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pullToRefreshReloadsUnlessLockedAndTheMediaScriptRunsAtFullProgress() {
        val controller = launch().dataObject
        val webView = fresh(controller)
        val refresh = ActivityCallback(controller, 8)
        // While refresh is disabled, nothing is reloaded and isRefreshing stays false.
        controller.loadingStateHolder.setRefreshEnabled(false)
        refresh(null)
        assertEquals(0, shadowOf(webView).reloadInvocations)
        assertFalse(controller.loadingStateHolder.isRefreshing.value)
        controller.loadingStateHolder.setRefreshEnabled(true)
        refresh(null)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        assertTrue(controller.loadingStateHolder.isRefreshing.value)
        // A page with a URL is loaded again with the request headers instead.
        webView.loadUrl("https://www.site.example/a")
        refresh(null)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        assertEquals("https://www.site.example/a", controller.lastLoadedUrl)
        assertEquals(controller.requestHeaders, shadowOf(webView).lastAdditionalHttpHeaders)

        val progress = ActivityCallback(controller, 7)
        // Full progress does nothing while enableMediaService is off; with it on, 99 still does
        // nothing, and only 100 runs the script.
        progress(100)
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        controller.appConfigFlow.value = controller.appConfig.copy(enableMediaService = true)
        progress(99)
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        progress(100)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.startsWith("var mediaElement;mediaCheck();"))
    }

    @Test
    fun urlsLoadOnlyOnlineAndNewTheCheckerRegistersOnceAndContainersAreMadeOnce() {
        val activity = launch()
        val controller = activity.dataObject
        val webView = fresh(controller)
        val open = ActivityCallback(controller, 9)
        online(controller, true)
        open("https://www.site.example/new")
        assertEquals("https://www.site.example/new", shadowOf(webView).lastLoadedUrl)
        assertEquals("mainScreen", route(controller))
        // Cleared so that the next two calls can show they record nothing: the same URL again,
        // then null.
        controller.lastLoadedUrl = null
        open("https://www.site.example/new")
        open(null)
        assertNull(controller.lastLoadedUrl)
        online(controller, false)
        // When offline, nothing is loaded and the route switches to noInternetScreen.
        open("https://www.site.example/other")
        assertNull(controller.lastLoadedUrl)
        assertEquals("noInternetScreen", route(controller))

        // The checker registers only while online, and only once.
        val checker = ActivityCallback(controller, 10)
        val callbacks = shadowOf(activity.getSystemService(ConnectivityManager::class.java)!!).networkCallbacks
        val before = callbacks.size
        // While offline, the checker does not register; once online, two calls add only one
        // callback.
        checker(null)
        assertEquals(before, callbacks.size)
        online(controller, true)
        checker(null)
        checker(null)
        assertEquals(before + 1, callbacks.size)
        assertTrue(controller.networkChecker.isRegistered)

        // Each factory hands back the same container on repeat calls; the frame's height is -2,
        // wrap content, and the two containers get different ids.
        val frame = ActivityCallback(controller, 3)(activity) as FrameLayout
        assertSame(frame, ActivityCallback(controller, 3)(activity))
        assertEquals(-2, frame.layoutParams.height)
        val relative = ActivityCallback(controller, 4)(activity) as RelativeLayout
        assertSame(relative, ActivityCallback(controller, 4)(activity))
        assertTrue(relative.id != frame.id)
    }
}
