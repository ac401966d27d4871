/*
 * Runs coroutine and effect bodies from app.webview against a launched controller and checks their
 * effects. The run helper passes each body, cast to a two-argument function, to E7.B_2.u with a
 * fresh MainScope, then drains the main looper so queued work has run before the assertions. The
 * tests cover history clearing, the header sheet toggle, the resume callback's URL and title
 * handling, opening a permission link and when billing set-up is triggered.
 */
package app.webview

import androidx.compose.runtime.mutableStateOf
import app.config.ColorOption
import app.ui.callback.launch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BodiesTest {
    @Suppress("UNCHECKED_CAST")
    private fun run(body: Any) {
        E7.B_2.u(kotlinx.coroutines.MainScope(), null, null, body as (Any?, Any?) -> Any?, 3)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun coroutineBodiesActOnTheController() {
        val app = launch().dataObject
        val webView = app.getWebView()!!
        app.webHistory.add("https://a")
        // Both the WebView's history and the app's own webHistory list must be cleared.
        run(ClearCoroutine(app, null))
        assertTrue(shadowOf(webView).wasClearHistoryCalled() && app.webHistory.urls.isEmpty())
        // WebViewDismissEffect shows or hides the header sheet, only when asked.
        val asked = Ref.BooleanRef()
        val dismiss = mutableStateOf<Any?>(false)
        val shown = app.webHistory.headerSheet.shown
        run(WebViewDismissEffect(app, dismiss, null, asked))
        assertFalse(shown.value)
        asked.element = true
        run(WebViewDismissEffect(app, dismiss, null, asked))
        assertTrue(shown.value)
        dismiss.value = true
        run(WebViewDismissEffect(app, dismiss, null, asked))
        assertFalse(shown.value)
        // ScopeLauncher hides the sheet in the other scope.
        val sheet = O.c1_2(true)
        // ScopeLauncher is given the controller's scope and must leave sheet.isVisible false.
        run(ScopeLauncher(app.coroutineScope, sheet, null))
        assertFalse(sheet.isVisible)
    }

    @Test
    fun resumeCallbackRestoresUrlAndTitleThenReloads() {
        val app = launch().dataObject
        app.pendingRedirectUrl = "https://a.example/old"
        app.errorFlow.value = "old title"
        // Creating the effect with a DisposableEffectScope loads the new URL immediately and
        // returns the callback for the resume.
        val resume = ObserverLambda(app, "https://a.example/new", 0)(androidx.compose.runtime.DisposableEffectScope()) as ResumeCallback
        assertEquals("https://a.example/new", shadowOf(app.getWebView()!!).lastLoadedUrl)
        app.pendingRedirectUrl = null
        // After the call, savedUrl and savedTitle must hold the values set before the callback was
        // created, although pendingRedirectUrl was cleared in between. The last load must be the
        // site link.
        resume.a()
        assertEquals("https://a.example/old" to "old title", app.savedUrl to app.savedTitle.value)
        assertEquals("https://www.site.example", shadowOf(app.getWebView()!!).lastLoadedUrl)
    }

    @Test
    fun permissionLinkAndPurchaseSetUp() {
        val activity = launch()
        // The option's title is used as a link and opened through a started activity.
        PermissionRequestCoroutine(activity.dataObject, ColorOption(title = "https://a.example/p")).run()
        assertEquals("https://a.example/p", shadowOf(activity).nextStartedActivity.dataString)
        // Billing starts for the DEFAULT set-up and for ONE_TIME once its video ends (state 4).
        val app = activity.dataObject
        // Reading inAppPurchaseUtil fails until billing has been set up, so isSuccess tells
        // whether set-up ran.
        fun billed() = runCatching { app.inAppPurchaseUtil }.isSuccess
        runBlocking { defaultSetupCoroutine("ONE_TIME", app) }
        PurchaseStateListener(app, "DEFAULT").k(4)
        PurchaseStateListener(app, "ONE_TIME").k(3)
        // None of the three calls above may start billing; only the ONE_TIME listener at state 4
        // does.
        assertFalse(billed())
        PurchaseStateListener(app, "ONE_TIME").k(4)
        assertTrue(billed())
        val other = launch().dataObject
        // On a fresh controller, oneTimeSetupCoroutine with "DEFAULT" must set up billing.
        runBlocking { oneTimeSetupCoroutine("DEFAULT", other) }
        assertTrue(runCatching { other.inAppPurchaseUtil }.isSuccess)
    }
}
