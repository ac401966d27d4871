package app.webview

import android.content.Intent
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import app.config.ColorOption
import app.ui.callback.launch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BodiesTest {
    private fun run(body: Any) = E7.B_2.u(E7.B_2.a(), null, null, body as (Any?, Any?) -> Any?, 3)

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    @Test
    fun coroutineBodiesActOnTheController() {
        val activity = launch()
        val app = activity.dataObject
        val webView = app.getWebView()!!
        app.webHistory.add("https://a")
        run(ClearCoroutine(app, null)); idle()
        assertTrue(shadowOf(webView).wasClearHistoryCalled())
        assertTrue(app.webHistory.urls.isEmpty())
        app.isLoading = true
        run(ReadyCoroutine(app, mutableStateOf(false), null)); idle()
        assertTrue(app.isLoading)
        run(ReadyCoroutine(app, mutableStateOf(true), null)); idle()
        assertFalse(app.isLoading)
        // WebViewLoader loads the current screen and only then marks it loaded.
        val loaded = mutableStateOf(false)
        run(WebViewLoader(app, mutableStateOf<WebView?>(webView), loaded, null)); idle()
        assertFalse(loaded.value)
        app.currentScreen = "https://a.example/screen"
        run(WebViewLoader(app, mutableStateOf<WebView?>(webView), loaded, null)); idle()
        assertEquals("https://a.example/screen", shadowOf(webView).lastLoadedUrl)
        assertTrue(loaded.value)
        // WebViewDismissEffect: shows or hides the header sheet only when asked.
        val asked = Ref.BooleanRef()
        val dismiss = mutableStateOf<Any?>(false)
        run(WebViewDismissEffect(app, dismiss, null, asked)); idle()
        assertFalse(app.webHistory.l.shown.value)
        asked.element = true
        run(WebViewDismissEffect(app, dismiss, null, asked)); idle()
        assertTrue(app.webHistory.l.shown.value)
        dismiss.value = true
        run(WebViewDismissEffect(app, dismiss, null, asked)); idle()
        assertFalse(app.webHistory.l.shown.value)
        // ScopeLauncher hides the sheet in the other scope; the reload tasks hide it and then the view.
        val sheet = O.c1_2(true)
        run(ScopeLauncher(app.coroutineScope, sheet, null)); idle()
        assertFalse(sheet.isVisible)
        for (task in listOf<suspend (O.c1_2, R.Y_2<Boolean>) -> Unit>(
            { s, v -> WebViewReloadTaskA(s, app, v).run() }, { s, v -> WebViewReloadTaskB(s, app, v).run() },
            { s, v -> WebViewReloadTaskC(s, app, v).run() }, { s, v -> WebViewReloadTaskD(s, app, v).run() })) {
            val visible = mutableStateOf(true)
            val other = O.c1_2(true)
            runBlocking { task(other, visible) }
            assertFalse(other.isVisible || visible.value)
        }
    }

    @Test
    fun resumeCallbackRestoresUrlAndTitleThenReloads() {
        val activity = launch()
        val app = activity.dataObject
        app.pendingRedirectUrl = "https://a.example/old"
        app.errorFlow.value = "old title"
        val resume = ObserverLambda(app, "https://a.example/new", 0)(androidx.compose.runtime.DisposableEffectScope()) as ResumeCallback
        assertEquals("https://a.example/new", shadowOf(app.getWebView()!!).lastLoadedUrl)
        assertEquals("https://a.example/new", app.errorFlow.value)
        app.pendingRedirectUrl = null
        resume.a()
        assertEquals("https://a.example/old", app.savedUrl)
        assertEquals("old title", app.savedTitle.value)
        assertEquals("https://www.site.example", shadowOf(app.getWebView()!!).lastLoadedUrl)
    }

    @Test
    fun permissionLinkOpensTheTitleLink() {
        val activity = launch()
        PermissionRequestCoroutine(activity.dataObject, ColorOption(title = "https://a.example/p")).run()
        val started: Intent? = shadowOf(activity).nextStartedActivity
        assertEquals("https://a.example/p", started!!.dataString)
    }

    @Test
    fun purchaseSetUpRunsForItsLaunchKindsOnly() {
        val app = launch().dataObject
        runBlocking { defaultSetupCoroutine("ONE_TIME", app) }
        assertTrue(runCatching { app.inAppPurchaseUtil }.isFailure)
        PurchaseStateListener(app, "DEFAULT").k(4)
        PurchaseStateListener(app, "ONE_TIME").k(3)
        assertTrue(runCatching { app.inAppPurchaseUtil }.isFailure)
        PurchaseStateListener(app, "ONE_TIME").k(4)
        assertNotNull(app.inAppPurchaseUtil)
        val other = launch().dataObject
        runBlocking { oneTimeSetupCoroutine("DEFAULT", other) }
        assertNotNull(other.inAppPurchaseUtil)
        val third = launch().dataObject
        runBlocking { defaultSetupCoroutine("DEFAULT", third) }
        assertNotNull(third.inAppPurchaseUtil)
    }
}
