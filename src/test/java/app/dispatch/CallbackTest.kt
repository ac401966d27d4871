package app.dispatch

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.ui.callback.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webapp.UrlFoundListener
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CallbackTest {
    @Test
    fun pageLoadedAt100PercentMatchesTheBundledAdEntriesAndPostsTheirLoads() {
        val activity = launch()
        val controller = activity.dataObject
        // The bundled config's cookiePersistence items make start-up create the ad manager; the chrome client's progress reaches it.
        val manager = controller.adManager!!
        controller.bannerContainer = RelativeLayout(activity).apply { addView(View(activity)) }
        controller.overlayContainer = FrameLayout(activity).apply { addView(View(activity)) }
        val webView = controller.getWebView()!!
        fun onProgress(progress: Int) = shadowOf(webView).webChromeClient.onProgressChanged(webView, progress)

        onProgress(50)
        assertEquals(1, controller.bannerContainer!!.childCount)
        // Below 100 percent nothing is matched, so the banner stays and the entries are not read.
        assertNull(manager.entries)

        // On https://www.site.example the banner (pattern anywhere) and the full-screen ad (whole
        // URL) match; the reward ads want /shop.
        onProgress(100)
        assertEquals(0, controller.bannerContainer!!.childCount)
        assertEquals(0, controller.overlayContainer!!.childCount)
        assertEquals(listOf("MULTIPLE_PAGE", "SINGLE_PAGE", "SINGLE_PAGE", "MULTIPLE_PAGE"), manager.pageModes)
        assertEquals("TOP", manager.position)
        val looper = shadowOf(Looper.getMainLooper())
        // The full-screen load is posted 3000 ms later: nothing at 2999 ms, the load at 3000 ms.
        looper.idleFor(Duration.ofMillis(2999))
        assertEquals(emptyList<String>(), manager.loads)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("FULLSCREEN full-1"), manager.loads)

        // On /shop the full-screen pattern no longer matches the whole URL; the reward ad loads at
        // once, the one without an adId never. The entries are not read again.
        webView.loadUrl("https://www.site.example/shop")
        onProgress(100)
        looper.idle()
        assertEquals(listOf("FULLSCREEN full-1", "REWARD reward-1"), manager.loads)
        // The pattern count stays at the four from the first full load.
        assertEquals(4, manager.urlPatterns.size)
    }

    @Test
    fun foundUrlsAreLoaded() {
        val activity = launch()
        val controller = activity.dataObject
        val webView = controller.getWebView()!!
        // Branch 5 stores the found URL and loads it in the web view.
        Callback(5, UrlFoundListener(controller))("https://www.site.example/found")
        assertEquals("https://www.site.example/found", controller.foundUrl)
        assertEquals("https://www.site.example/found", shadowOf(webView).lastLoadedUrl)
    }
}
