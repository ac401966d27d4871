/*
 * Tests three behaviours: the page bridge's component hiding and status reporting, a one-time
 * background service start, and network-type reporting from connectivity broadcasts. Bridge
 * results are read from the controller's hiddenComponents list and from the JavaScript the web
 * view last evaluated. The service test sets foreground state through the shadow ActivityManager's
 * process list and drives the activity through stop and restart cycles. The network test sends
 * broadcasts and idles the main looper so that each one is delivered before the next.
 */
package app.task

import android.app.ActivityManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.ui.callback.WebViewService
import app.ui.callback.bridge
import app.ui.callback.start
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Expected as the first hiddenComponents entry and as the url extra of the service intent.
 */
private const val SITE = "https://www.site.example"

@RunWith(RobolectricTestRunner::class)
class DispatchJobsTest {
    @Test
    fun pageHidesComponentsByNameAndReadsTheirStatus() {
        val bridge = bridge(""""sdkConfig":{"componentStatus":{"enabled":true}},"disableScreenshot":true,
            "admobAds":{"data":{"enabled":true}},"floatingButton":{},"SECONDARY_NAVIGATION":{},""")
        val c = bridge.controller
        val activity = c.activity
        val banner = View(activity).also { c.adMobBanner = it }
        val menu = View(activity).also { c.floatingActionMenuView = it }
        c.adsVisible = true
        c.floatingButtonEnabled = true
        c.componentVisibility.floatingButtonVisible.value = true
        // AdMob and admob collapse into one lowercased admob entry, listed where the later name
        // stood.
        bridge.hideComponents("""["AdMob", "Floating_Action_Menu", "connect", "header", "admob"]""")
        // The URL comes first, each name once and lowercased; a component with no config or view keeps its flag.
        assertEquals(listOf(mapOf("url" to SITE), mapOf("hide" to "floating_action_menu"), mapOf("hide" to "connect"),
            mapOf("hide" to "header"), mapOf("hide" to "admob")), c.hiddenComponents)
        assertEquals(View.GONE, banner.visibility)
        assertEquals(View.GONE, menu.visibility)
        assertFalse(c.isAdMobVisible)
        assertTrue(c.isConnectVisible && c.isHeaderVisible && c.isFloatingButtonVisible)
        // A second call replaces the list instead of appending to it.
        bridge.hideComponents("""["floating_button"]""")
        assertEquals(listOf(mapOf("url" to SITE), mapOf("hide" to "floating_button")), c.hiddenComponents)
        // The status sent to the page shows what was hidden, and the screenshot protection the page set.
        bridge.setScreenshotProtection("true")
        bridge.getComponentStatus("""["components"]""", "onStatus")
        // Strips the onStatus( … ) wrapper from the last evaluated script and parses the JSON
        // argument inside.
        fun sent() = JSONObject(shadowOf(c.webView()).lastEvaluatedJavascript.removePrefix("onStatus(").removeSuffix(")"))
        val components = sent().getJSONObject("components")
        assertFalse(components.getJSONObject("ads").getBoolean("visible"))
        assertFalse(components.getJSONObject("floatingButton").getBoolean("visible"))
        assertTrue(components.getJSONObject("disableScreenshot").getBoolean("active"))
        // A failure is sent as an error object.
        c.secondaryNavigationEnabled = true
        // Enabling secondary navigation with an empty-adapter Spinner as its holder makes the
        // status request fail. The failure then arrives as an error object naming the method.
        c.secondaryNavigationHolder = Spinner(activity).also { it.adapter = ArrayAdapter<String>(activity, 0) }
        bridge.getComponentStatus("""["components"]""", "onStatus")
        val error = sent()
        assertEquals("getComponentStatus", error.getString("type"))
        assertTrue(error.getString("error").isNotEmpty())
        // An empty array clears the list, including the URL entry.
        bridge.hideComponents("[]")
        assertTrue(c.hiddenComponents.isEmpty())
    }

    @Test
    fun backgroundServiceStartsOnceWhenTheAppLeavesTheForeground() {
        val controller = start("""{"websiteLink":"$SITE","BG_APP_AS_SERVICE":{"data":{"enabled":true}}}""")
        val activity = controller.get()
        val processes = shadowOf(activity.getSystemService(ActivityManager::class.java))
        fun process(importance: Int) = ActivityManager.RunningAppProcessInfo().also { it.importance = importance }
        // Stopped while still in the foreground (the first process): no service.
        processes.setProcesses(listOf(process(100), process(400)))
        controller.pause().stop().saveInstanceState(Bundle())
        assertFalse(activity.dataObject.isInBackground)
        assertNull(shadowOf(activity).nextStartedService)
        // With the order swapped, the first process now has importance 400, so the same stop
        // counts as background and starts the service.
        processes.setProcesses(listOf(process(400), process(100)))
        controller.restart().resume().pause().stop().saveInstanceState(Bundle())
        assertTrue(activity.dataObject.isInBackground)
        val intent = shadowOf(activity).nextStartedService
        assertEquals(WebViewService::class.java.name, intent.component!!.className)
        assertEquals("start_web_view_service", intent.action)
        assertEquals(SITE, intent.getStringExtra("url"))
        assertTrue(intent.getBundleExtra("bundle") != null && activity.dataObject.isWebViewServiceStarted)
        // A further background stop starts nothing, because isWebViewServiceStarted is already
        // set.
        controller.restart().resume().pause().stop().saveInstanceState(Bundle())
        assertNull(shadowOf(activity).nextStartedService)
        // With no processes the list reads as null, which counts as the foreground.
        processes.setProcesses(emptyList())
        controller.restart().resume().pause().stop()
        assertFalse(activity.dataObject.isInBackground)
    }

    @Test
    fun networkTypeFollowsConnectivity() {
        val context = RuntimeEnvironment.getApplication()
        // The executor lambda runs each task at once on the calling thread, so listeners are
        // notified inside the broadcast itself.
        val monitor = j2.s_2 { it.run() }
        // Each received broadcast is wrapped in case 20, so receiving one runs that case.
        monitor.onBroadcast = { receiver, ctx -> DispatchRunnable(20, receiver, ctx) }
        val types = ArrayList<Int>()
        monitor.listeners.add { types.add(it) }
        // Running case 19 is what lets the later connectivity broadcasts reach the monitor.
        DispatchRunnable(19, monitor, context).run()
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        fun broadcast(type: Int, subtype: Int, connected: Boolean) {
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected))
            context.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
            // Idling the main looper delivers this broadcast before the next network state is set.
            shadowOf(Looper.getMainLooper()).idle()
        }
        broadcast(ConnectivityManager.TYPE_WIFI, 0, true)
        broadcast(ConnectivityManager.TYPE_MOBILE, 1, true)
        broadcast(ConnectivityManager.TYPE_MOBILE, 0, true)
        broadcast(ConnectivityManager.TYPE_WIFI, 0, false)
        // In order: Wi-Fi gives 2, mobile subtype 1 gives 3, mobile subtype 0 gives 6 and a
        // disconnected Wi-Fi gives 1.
        assertEquals(listOf(2, 3, 6, 1), types)
        // LTE is left to the telephony display callback, which tells 4G from 5G.
        broadcast(ConnectivityManager.TYPE_MOBILE, 13, true)
        // The type stays at 1 from the previous broadcast.
        assertEquals(1, monitor.networkType)
    }
}
