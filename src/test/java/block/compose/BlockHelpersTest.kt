/*
 * Checks how the main activity handles the extras and data of incoming intents, and how the block
 * screen renders. Each test starts the activity with an inline config through start and keeps its
 * controller, so handle can deliver further intents as new intents. Results are read from the
 * WebView shadow's last loaded URL, the data object's base URL, the next started activity and the
 * alarm manager shadow.
 */
package block.compose

import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import com.web2native.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The config's websiteLink, which refused links fall back to.
 */
private const val SITE = "https://www.site.example"

@RunWith(RobolectricTestRunner::class)
class BlockHelpersTest {
    /**
     * Set by each start, so handle targets the most recently started activity even when a test
     * starts more than one.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * The intent's class is set to MainActivity, so callers can pass a bare Intent that carries
     * only extras.
     */
    private fun start(extra: String = "", intent: Intent = Intent()): MainActivity =
        app.ui.callback.start("""{"websiteLink":"$SITE"$extra}""", intent.setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)).also { controller = it }.get()
    private fun MainActivity.loaded() = shadowOf(dataObject.webView()).lastLoadedUrl
    /** Hands the intent to the last started activity as a new intent. */
    private fun MainActivity.handle(vararg extras: Pair<String, Any>, data: String? = null) {
        val intent = Intent()
        // Int values go in as int extras and everything else as strings; a value that is neither
        // would fail the cast.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as String) }
        data?.let { intent.data = Uri.parse(it) }
        controller!!.newIntent(intent)
    }

    @Test
    fun urlExtraLoadsPagesAndHandsWhatsAppLinksToTheirAppAndCloseAppFinishes() {
        // A url extra at start both loads the page and becomes the base URL.
        val activity = start(intent = Intent().putExtra("url", "https://shop.site.example/a"))
        assertEquals("https://shop.site.example/a", activity.loaded())
        assertEquals("https://shop.site.example/a", activity.dataObject.baseUrl)
        activity.handle("url" to "https://wa.me/123")
        // The wa.me link is not loaded; it is started as an activity with the link as its data.
        assertEquals(Uri.parse("https://wa.me/123"), shadowOf(activity).nextStartedActivity.data)
        // A link that only looks like http is not loaded but goes to the app for its scheme.
        activity.handle("url" to "httpx:thing")
        assertEquals(Uri.parse("httpx:thing"), shadowOf(activity).nextStartedActivity.data)
        // Neither handed-off link changed the base URL.
        assertEquals("https://shop.site.example/a", activity.dataObject.baseUrl)
        activity.handle("closeApp" to 0)
        assertFalse(activity.isFinishing)
        // closeApp 0 left the activity running; only 1 finishes it.
        activity.handle("closeApp" to 1)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun openUrlLoadsAllowedLinksAsTheBaseAndOtherwiseTheSite() {
        val activity = start()
        // openURL accepts an https link on another host and makes it the base.
        activity.handle("openURL" to "https://other.example/p")
        assertEquals("https://other.example/p", activity.loaded())
        assertEquals("https://other.example/p", activity.dataObject.baseUrl)
        // Each refused value follows a valid openURL, so a load of the site link is a real change:
        // text that is not a link, plain http without allowHttpLoad, and a javascript: URL all
        // load the site instead.
        for (refused in listOf("no link", "http://plain.example", "javascript:alert(1)")) {
            activity.handle("openURL" to "https://other.example/p")
            activity.handle("openURL" to refused)
            assertEquals(SITE, activity.loaded())
        }
        // A refused link loads the site but leaves the base URL alone.
        assertEquals("https://other.example/p", activity.dataObject.baseUrl)
        // allowHttpLoad true lets the same plain http link load.
        val httpAllowed = start(""","allowHttpLoad":true""")
        httpAllowed.handle("openURL" to "http://plain.example")
        assertEquals("http://plain.example", httpAllowed.loaded())
    }

    @Test
    fun deepLinksDropTheSchemePrefixesAndChatLinksStopThere() {
        // The custom scheme myapp is the prefix stripped from deep links; the second block makes
        // the app.onelink.me link below load nothing.
        val activity = start(""","customUrlScheme":"myapp","APPS_FLYER":{"config":{"enabled":true}}""")
        activity.handle("deepLink" to "myapp.https://www.site.example/deep")
        assertEquals("https://www.site.example/deep", activity.dataObject.baseUrl)
        activity.handle(data = "myapp://https://www.site.example/data")
        assertEquals("https://www.site.example/data", activity.loaded())
        activity.handle(data = "myapp.https://www.site.example/dot")
        assertEquals("https://www.site.example/dot", activity.loaded())
        activity.handle(data = "https://app.onelink.me/x")
        assertEquals("https://www.site.example/dot", activity.loaded())
        activity.handle(data = "myapp://host/no-scheme")
        assertEquals("https://www.site.example/dot", activity.loaded())
        // A chat channel link returns before anything else, even a notification time; with push set up it opens the channel.
        val later = (System.currentTimeMillis() + 60_000).toString()
        activity.handle("deepLink" to "sendbird_channel://chan", "notificationTime" to later)
        assertEquals("https://www.site.example/dot", activity.dataObject.baseUrl)
        assertNull(shadowOf(activity.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm())
        assertNull(shadowOf(activity.application).nextStartedActivity)
        val push = start(""","oneSignalId":"abc"""")
        push.handle("deepLink" to "sendbird_channel://chan")
        val chat = shadowOf(push.application).nextStartedActivity
        // The channel screen is started by class name, with the part after the scheme, chan, as
        // its extra and only the new-task flag set.
        assertEquals("com.web2native.feature_send_bird.SendBirdChannelActivity" to "chan", chat.component!!.className to chat.getStringExtra("KEY_CHANNEL_URL"))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chat.flags)
        // Without AppsFlyer, its links load like any other.
        val plain = start()
        plain.handle(data = "https://app.onelink.me/x")
        assertEquals("https://app.onelink.me/x", plain.loaded())
    }

    @Test
    fun notificationTimeSchedulesFutureTimesOnly() {
        val activity = start()
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        // Neither value gives a future time, so no alarm is set.
        activity.handle("notificationTime" to "1000")
        activity.handle("notificationTime" to "soon")
        assertNull(alarms.peekNextScheduledAlarm())
        val at = System.currentTimeMillis() + 60_000
        // An ISO-8601 instant string; the alarm's trigger time equals its epoch milliseconds
        // exactly.
        activity.handle("notificationTime" to java.time.Instant.ofEpochMilli(at).toString())
        assertEquals(at, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
    }

    @Test
    fun renderBlockShowsTheConfiguredBlockWithATransitionOfAtLeast300Ms() {
        // Each case pairs a config fragment with the expected duration and block type: no loader
        // gives 300, 100 is raised to 300, and 450 is kept; a splash value, when present, becomes
        // the block type.
        for ((extra, expected) in listOf("" to listOf(300, "block"),
                ""","navigationLoader":{"animation":{"duration":100}}""" to listOf(300, "block"),
                ""","navigationLoader":{"animation":{"duration":450}},"splash":{"value":"paused"}""" to listOf(450, "paused"))) {
            val activity = start(extra)
            // The NavHost is looked for under the single Surface at the root, and its
            // durationMillis attribute is the transition length.
            val host = activity.setContent { BlockHelpers.renderBlock(activity.dataObject) }.root.find("Surface").single().find("NavHost").single()
            assertEquals(expected, listOf(host.attrs["durationMillis"], host.find("BlockScreen").single().attrs["blockType"]))
            // Rendering also moves the navigator to the block route.
            assertEquals("block", activity.dataObject.navigator!!.a().m!!.m.f)
        }
    }
}
