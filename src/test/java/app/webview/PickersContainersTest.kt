/*
 * Walks the main screen's containers and input helpers in one test. It finds the top and bottom
 * containers and the pull-to-refresh box in the composed tree, then checks that destroying a
 * second activity removes and forgets its containers. ViewFactory is driven by index against a
 * shared state, reading a view from it or writing a flag into it. PointerHandler receives motion
 * events sent into a scope, which is closed and then passed to the handler inside runBlocking, so
 * each handler sees the whole sequence.
 */
package app.webview

import android.content.res.Configuration
import android.view.Gravity
import android.view.MotionEvent
import androidx.compose.runtime.mutableStateOf
import app.model.GestureState
import app.ui.callback.launch
import com.web2native.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickersContainersTest {
    @Test
    fun pickersContainersViewStateAndPointerHandling() {
        val activity = launch("""{"websiteLink":"https://www.site.example","pullToRefresh":true}""")
        val controller = activity.dataObject
        val webView = controller.getWebView()!!
        // The page's ad containers over its top and bottom; the config asks for pull-to-refresh.
        val root = R.G_2.of(activity)!!.root
        // subList(1, 3) skips the first AndroidView and takes the next two, the containers over
        // the top and bottom.
        val containers = root.find("AndroidView").subList(1, 3).map { it.attrs["view"] to it.attrs["modifier"] }
        assertEquals(listOf(controller.overlayContainer to "align(TopCenter)", controller.bannerContainer to "align(BottomCenter)"), containers)
        assertEquals(Gravity.CENTER, controller.bannerContainer!!.gravity)
        val pull = root.find("PullToRefreshBox").single()
        // Two clicks give one reload while refreshing is on, so the second click does not reload
        // again.
        pull.click()
        pull.click()
        assertEquals(1, shadowOf(webView).reloadInvocations)
        assertTrue(controller.loadingStateHolder.isRefreshing.value)
        // They leave with the screen: taken off and forgotten.
        val run = Robolectric.buildActivity(MainActivity::class.java, activity.intent).setup()
        val app = run.get().dataObject
        val overlay = app.overlayContainer!!
        run.destroy()
        assertNull(overlay.parent ?: app.overlayContainer ?: app.bannerContainer)

        // ViewFactory: views read from the state, flags written into it.
        val state = mutableStateOf<Any?>(webView)
        // Indexes 0 and 3 return the view held in the state, index 1 stores the flag passed in,
        // and index 5 with a Configuration stores false.
        assertSame(webView, ViewFactory(state, 0)(activity))
        assertSame(webView, ViewFactory(state, 3)(activity))
        ViewFactory(state, 1)(true)
        assertEquals(true, state.value)
        ViewFactory(state, 5)(Configuration())
        assertEquals(false, state.value)

        // PointerHandler: taps close the overlay (id 0) or toggle the zoom (id 1); a drag is no tap.
        fun ev(action: Int, x: Float, time: Long) = MotionEvent.obtain(0, time, action, x, 10f, 0)
        fun run(handler: PointerHandler, vararg events: MotionEvent) {
            val scope = C0.v_2()
            events.forEach(scope::send)
            scope.close()
            runBlocking { E7.B_2.g { _, c -> handler.invoke(scope, c as Continuation<Any?>) } }
        }
        val scales = ArrayList<Any?>()
        val onZoom = { p: Any? -> scales.add(p) }
        // The first pair moves 35 px, so it is a drag. The next two pairs move at most 1 px, so
        // each is a tap, and the taps toggle the scale to 2 and back to 1.
        run(PointerHandler(1, GestureState(), onZoom), ev(MotionEvent.ACTION_DOWN, 5f, 0), ev(MotionEvent.ACTION_UP, 40f, 50),
            ev(MotionEvent.ACTION_DOWN, 5f, 100), ev(MotionEvent.ACTION_UP, 6f, 150),
            ev(MotionEvent.ACTION_DOWN, 5f, 600), ev(MotionEvent.ACTION_UP, 5f, 650))
        assertEquals(listOf(2f, 1f), scales)
        val shown = mutableStateOf(true)
        // Index 0 with the controller: a tap hides the overlay by setting shown to false.
        run(PointerHandler(0, controller, shown), ev(MotionEvent.ACTION_DOWN, 5f, 0), ev(MotionEvent.ACTION_UP, 5f, 50))
        assertFalse(shown.value)
    }
}
