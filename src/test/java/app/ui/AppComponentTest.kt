/*
 * Robolectric tests for AppComponent, which is built from many constructor shapes (an activity
 * with a controller, an integer with extra arguments, a loader, a factory or a value) and checked
 * through its holder and state fields and its public methods. The tests cover system bars and
 * orientation, the options sheet, the saved-state registry, layout internals, bottom-sheet insets
 * and several small helpers. atSdk runs a block with Build.VERSION.SDK_INT faked, and fails
 * asserts that a block throws a given exception type. Most checks call methods directly and idle
 * the main looper only where results are posted.
 */
package app.ui

import android.graphics.Color
import android.graphics.Insets
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.ui.callback.OverlayModel
import app.ui.callback.launch
import com.google.android.material.bottomsheet.BottomSheetBehavior
import core.AnimState
import core.FontRequestCallback
import display.SheetInsetsState
import insets.BarsImplApi26
import insets.BarsImplApi35
import insets.WindowInsetsData
import keyframes.FrameValue
import kotlinx.coroutines.Dispatchers
import layout.DelegatingModifierNode
import layout.PositionAwareNode
import layout.TreeNode
import lazylayout.ItemContentFactory
import modifier.ModifierNode
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import registry.RecreatorProvider
import runtime.StateKey
import savedstate.RegistryCore
import scatter.HashTable
import scatter.ValueList
import sqlquery.SqlProgram
import subcompose.SlotIdSet
import support.ExtensionLoader
import support.MediaExtractor
import support.ViewPadding
import vector.NodeVector
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An empty MediaExtractor whose class name is handed to ExtensionLoader in the extractor test,
 * showing that a class that exists gets instantiated.
 */
class FoundExtractor : MediaExtractor

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    /**
     * Runs the main-looper work due within ms; the default of 0 runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T> atSdk(sdk: Int, body: () -> T): T {
        val real = Build.VERSION.SDK_INT
        // SDK_INT is a static final field, so it is swapped by reflection and put back in finally
        // even when the block throws, which keeps later code at the real level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        try { return body() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", real) }
    }

    private inline fun <reified E : Throwable> fails(body: () -> Unit) {
        // fail throws AssertionError inside the try; unless E is that type it is caught and
        // rethrown, so a body that throws nothing still fails the test, and any exception other
        // than E propagates.
        try { body(); fail("no ${E::class.simpleName}") } catch (e: Throwable) { if (e !is E) throw e }
    }

    @Test
    fun systemBarsAndOrientationFollowTheApiLevelTheConfigAndTheObservedUpdates() {
        // The config sets a status bar colour and leaves the navigation bar colour null, which
        // later shows up as white.
        val activity = launch("""{"websiteLink":"https://www.site.example","statusBarColor":"#112233","systemNavBarColor":null}""")
        val controller = activity.dataObject
        val window = activity.window
        val barsApi = window.insetsController!!
        // The overlay model is set before the component is built; its updates flow is driven
        // further down to ask for full screen.
        controller.overlayModel = OverlayModel()
        // API 35: the newest bar implementation; the page went full screen, so the bars go.
        controller.isFullScreenFlow.value = true
        val bars = AppComponent(activity, controller)
        assertTrue(controller.insetsController!!.impl is BarsImplApi35)
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, barsApi.systemBarsBehavior)
        // runOnUi does nothing for a page that is not full screen, without enableFullScreen.
        barsApi.systemBarsBehavior = WindowInsetsController.BEHAVIOR_DEFAULT
        controller.isFullScreenFlow.value = false
        AppComponent.runOnUi(bars)
        assertEquals(WindowInsetsController.BEHAVIOR_DEFAULT, barsApi.systemBarsBehavior)
        // An overlay closing (false) asks for full screen again; the page is full screen once more.
        controller.isFullScreenFlow.value = true
        controller.overlayModel!!.updates!!.value = false
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, barsApi.systemBarsBehavior)
        // From API 30 the colours go through the UI thread: the config's, white when unset.
        bars.applySystemBarColors()
        assertEquals(Color.parseColor("#112233"), window.statusBarColor)
        assertEquals(Color.WHITE, window.navigationBarColor)
        // observeLiveData: a history change sets the colours again; setupWindow: a page event, full screen again.
        bars.observeLiveData()
        controller.appConfig.statusBarColor = "#445566"
        controller.webViewModel.webHistory.value = "https://www.site.example/a"
        assertEquals(Color.parseColor("#445566"), window.statusBarColor)
        bars.setupWindow()
        barsApi.systemBarsBehavior = WindowInsetsController.BEHAVIOR_DEFAULT
        controller.webViewModel.pageEvents.value = true
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, barsApi.systemBarsBehavior)
        // ... and bars that come back (insets) are hidden again.
        barsApi.systemBarsBehavior = WindowInsetsController.BEHAVIOR_DEFAULT
        window.decorView.dispatchApplyWindowInsets(WindowInsets.Builder().setVisible(WindowInsets.Type.systemBars(), true).build())
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, barsApi.systemBarsBehavior)
        // API 29: the API 26 implementation; not portrait gets the short-edges cutout, then flags and colours.
        atSdk(29) {
            // Rebuilt under API 29 so the older implementation is chosen; the orientation and flag
            // set here feed the colour pass that follows.
            AppComponent(activity, controller)
            assertTrue(controller.insetsController!!.impl is BarsImplApi26)
            activity.requestedOrientation = 0
            window.addFlags(1024)
            bars.applySystemBarColors()
        }
        // Checked after atSdk has restored the real level; the cutout mode, the cleared flag, the
        // UI visibility value and the colours all come from the API 29 pass.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.attributes.layoutInDisplayCutoutMode)
        assertEquals(0, window.attributes.flags and 1024)
        @Suppress("DEPRECATION")
        assertEquals(1280, window.decorView.systemUiVisibility)
        assertEquals(Color.parseColor("#445566"), window.statusBarColor)
        assertEquals(Color.WHITE, window.navigationBarColor)
    }

    @Test
    fun theOptionsSheetShowsTheItemAMenuEventSelectsItsClicksLoadLinksAndDownloadsCloseIt() {
        val items = """[{"text":"Home","url":"https://www.site.example"},{"text":"Shop","url":"https://shop.example"}]"""
        val activity = launch("""{"websiteLink":"https://www.site.example","SECONDARY_NAVIGATION":{"menu":{"items":$items}}}""")
        val controller = activity.dataObject
        // Searches the tree returned by R.G_2.of for OptionsSheet nodes on every call, so the list
        // always reflects the current tree.
        fun sheets() = R.G_2.of(activity)!!.root.find("OptionsSheet")
        idle()
        // On launch, before any menu event, no sheet is shown.
        assertTrue(sheets().isEmpty())
        // A menu event selects its item and shows the sheet.
        controller.eventBus!!.events.value = 0
        idle()
        val sheet = sheets().single()
        assertEquals(true, sheet.withText("Home")!!.attrs["selected"])
        // Home carries selected = true, while Shop has no selected attribute at all rather than
        // false.
        assertNull(sheet.withText("Shop")!!.attrs["selected"])
        // A click closes the sheet and loads the item's link.
        sheet.withText("Shop")!!.click()
        idle()
        // The shadow records the last URL loaded, confirming that the click went to Shop's link.
        assertEquals("https://shop.example", shadowOf(controller.getWebView()).lastLoadedUrl)
        assertTrue(sheets().isEmpty())
        // A started download closes it too.
        controller.eventBus!!.events.value = 1
        idle()
        // After Shop's link has been loaded, a new menu event shows the sheet with Shop as the
        // selected item.
        assertEquals(true, sheets().single().withText("Shop")!!.attrs["selected"])
        // Adding an id to the download queue closes the open sheet.
        controller.downloadQueue!!.add(7)
        idle()
        assertTrue(sheets().isEmpty())
    }

    @Test
    fun theSavedStateRegistryRestoresOnceConsumesEachKeyOnceAndSavesProviders() {
        val owner = Robolectric.buildActivity(ComponentActivity::class.java)
        // Built with 4 and a RegistryCore over an activity that has not been created yet; its
        // state is the registry under test.
        val controllerOfRegistry = AppComponent(RegistryCore(owner.get()), 4)
        val registry = controllerOfRegistry.state as AppComponent
        // Consuming before any restore throws.
        fails<IllegalStateException> { registry.consumeRestoredState("x") }
        // Restored entries are read from under this key of the saved bundle, and saveState writes
        // them back under the same key.
        val key = "androidx.lifecycle.BundlableSavedStateRegistry.key"
        val restored = Bundle().apply {
            putBundle("x", Bundle().apply { putInt("v", 1) })
            putBundle("y", Bundle())
        }
        registry.performRestore(Bundle().apply { putBundle(key, restored) })
        // A second restore throws, even with a null bundle.
        fails<IllegalStateException> { registry.performRestore(null) }
        registry.registerProvider("y") { Bundle().apply { putString("from", "provider") } }
        // A key may have only one provider, so registering y again throws.
        fails<IllegalArgumentException> { registry.registerProvider("y") { Bundle() } }
        assertNotNull(registry.findProvider("y"))
        assertNull(registry.findProvider("z"))
        registry.registerRecreator()
        assertTrue((registry.state as RecreatorProvider).classes.contains(androidx.lifecycle.l_2::class.java.name))
        // Unconsumed restored entries are kept; a provider overwrites a restored key.
        val out = Bundle().also { registry.saveState(it) }.getBundle(key)!!
        // x is still saved because it was not consumed; Restarter sits beside x and y after
        // registerRecreator.
        assertEquals(setOf("x", "y", "androidx.savedstate.Restarter"), out.keySet())
        // y was restored as an empty bundle; the provider's bundle is what gets saved.
        assertEquals("provider", out.getBundle("y")!!.getString("from"))
        assertEquals(1, registry.consumeRestoredState("x")!!.getInt("v"))
        // Each restored key is handed out once; a second consume gives null.
        assertNull(registry.consumeRestoredState("x"))
        registry.consumeRestoredState("y")
        // Once every restored key has been consumed, the core drops its restored bundle entirely.
        assertNull((registry.holder as RegistryCore).restoredState)
        // Not after STARTED; no recreator after saving stopped.
        val late = Robolectric.buildActivity(ComponentActivity::class.java)
        // refresh is called before the activity is created; performRestore fails once the activity
        // has been started.
        val lateRegistry = AppComponent(RegistryCore(late.get()), 4).also { it.refresh() }.state as AppComponent
        late.create().start()
        fails<IllegalStateException> { lateRegistry.performRestore(null) }
        late.stop()
        fails<IllegalStateException> { lateRegistry.registerRecreator() }
    }

    @Test
    fun layoutInternalsDispatchPositionsKeepSevenSlotsPerTypeAndAnimateOffsets() {
        // processPending: from the root down, every placed node's position-aware delegates hear of it, the list cleared first.
        val root = TreeNode()
        val a = TreeNode().also { root.add(it) }
        val b = TreeNode().also { a.add(it) }
        val heard = ArrayList<Any>()
        for (node in listOf(a, b)) {
            // Both a and b are placed and ask for a position dispatch, each with a delegating node
            // that holds two position-aware delegates.
            node.placed = true
            node.needsPositionDispatch = true
            val delegating = DelegatingModifierNode(0)
            repeat(2) { delegating.delegate(object : ModifierNode(0x100), PositionAwareNode {
                override fun onPositioned(coordinates: Any) { heard.add(coordinates) }
            }) }
            node.nodes.link(delegating)
        }
        // b is waiting for measurement, so it gets no dispatch; a's two delegates each report once
        // with a, giving [a, a].
        b.measurePending = true
        root.needsPositionDispatch = true
        val pending = AppComponent(15)
        (pending.holder as NodeVector).apply { add(b); add(root) }
        pending.processPending()
        assertEquals(listOf<Any>(a, a), heard)
        // The pending list is empty after the pass, and b's dispatch flag is cleared even though
        // its delegates heard nothing.
        assertEquals(0, (pending.holder as NodeVector).size)
        assertFalse(b.needsPositionDispatch)
        // removeStaleEntries: at most seven slots per content type (odd and even keys here).
        val reuse = AppComponent(ItemContentFactory { (it as Int) % 2 })
        val ids = SlotIdSet().also { s -> (0 until 20).forEach { s.set.add(it) } }
        reuse.removeStaleEntries(ids)
        // Seven of each type stay: evens 0 to 12 and odds 1 to 13, together 0 to 13, while 14 to
        // 19 are removed.
        assertEquals((0 until 14).toList(), (0 until 20).filter { it in ids.set })
        // 2 and 4 share content type 0 and count as equivalent; 2 and 3 differ in type and do not.
        assertTrue(reuse.areEquivalent(2, 4))
        assertFalse(reuse.areEquivalent(2, 3))
        // validateValues: an empty list goes; a list with a null or a value fails.
        val values = AppComponent(28)
        val key = StateKey()
        (values.state as HashTable)[key] = ValueList()
        values.validateValues(key)
        assertFalse((values.state as HashTable).containsKey(key))
        (values.state as HashTable)[key] = ValueList().apply { add(null) }
        fails<NullPointerException> { values.validateValues(key) }
        // animateOffset: small offsets are ignored; a larger one animates back to zero; reset stops it.
        val density = object : density.ScreenDensity { override val density = 2f }
        val scope = kotlinx.coroutines.CoroutineScope(Dispatchers.Main)
        val offset = AppComponent(0)
        // An offset of 2 starts nothing, so holder stays null.
        offset.animateOffset(2f, density, scope)
        assertNull(offset.holder)
        // An offset of 30 sets the value to -30 and animates it back to 0 within two seconds of
        // idling.
        offset.animateOffset(30f, density, scope)
        assertEquals(-30f, (offset.state as AnimState).valueState.value)
        idle(2000)
        assertEquals(0f, (offset.state as AnimState).valueState.value)
        offset.animateOffset(30f, density, scope)
        // holder now holds the running animation's Job; reset cancels that Job and puts the value
        // back to 0 straight away.
        val job = offset.holder as kotlinx.coroutines.Job
        offset.reset()
        assertTrue(job.isCancelled)
        assertEquals(0f, (offset.state as AnimState).valueState.value)
        // Keyframes.
        val value = FrameValue("v")
        val frame = AppComponent(value)
        // update returns the FrameValue the component was built with and stores the frame info,
        // whose interpolated progress here is 0.5.
        assertSame(value, frame.update(1f, 2f, "s", "e", 0.25f, 0.5f, 0.75f))
        assertEquals(0.5f, (frame.holder as animframe.FrameInfo).interpolatedProgress)
    }

    @Test
    fun bottomSheetInsetsPadAndMarginTheViewAndRecalculateOnlyWhenApplied() {
        val context = Robolectric.buildActivity(ComponentActivity::class.java).get()
        var rtl = false
        // The layout direction is read from rtl on each call, so one view serves both directions.
        val view = object : View(context) { override fun getLayoutDirection() = if (rtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR }
        FrameLayout(context).addView(view, FrameLayout.LayoutParams(10, 10))
        // The top padding of 3 survives the relay, even though the insets have a top of 6.
        view.setPadding(0, 3, 0, 0)
        val sheet = BottomSheetBehavior<View>().apply { o = true; p = true; s = true; peekHeight = 50 }
        // The saved padding of 1, 2, 3 and 4 is the base that the insets are added to.
        val relay = AppComponent(30, SheetInsetsState(sheet, true), ViewPadding(1, 2, 3, 4))
        val insets = WindowInsets.Builder()
            .setInsets(519, Insets.of(5, 6, 7, 8)).setInsets(32, Insets.of(0, 0, 0, 9)).build()
        relay.onApplyWindowInsets(view, WindowInsetsData(insets))
        // Left: saved start 1 + inset 5; right untouched; bottom: inset 8 + saved 4.
        assertEquals(listOf(6, 3, 0, 12), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
        // The left margin of 5 matches the left inset.
        assertEquals(5, (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
        // 58 is 8 above the peek height of 50, the same as the bottom inset of 8; w gets 6 and m
        // gets 9, the bottom of the second inset set.
        assertEquals(listOf(6, 9, 58), listOf(sheet.w, sheet.m, sheet.lastPeekHeight))
        // Right to left: the saved end padding goes on the left.
        rtl = true
        relay.onApplyWindowInsets(view, WindowInsetsData(insets))
        // 3 + 5: the saved end padding of 3 plus the left inset of 5.
        assertEquals(8, view.paddingLeft)
        // Nothing applied: no recalculation.
        val still = BottomSheetBehavior<View>().apply { peekHeight = 50 }
        AppComponent(30, SheetInsetsState(still, false), ViewPadding(0, 0, 0, 0)).onApplyWindowInsets(view, WindowInsetsData(insets))
        // With false in SheetInsetsState, lastPeekHeight stays at its initial 0 instead of being
        // recalculated.
        assertEquals(0, still.lastPeekHeight)
    }

    @Test
    fun extractorsFontsQueriesCancellingJsonOptionsAndBounds() {
        val missing = AppComponent(ExtensionLoader("no.such.Extractor"))
        // A class that cannot be found gives null and sets the component's AtomicBoolean to true.
        assertNull(missing.createExtractor())
        assertTrue((missing.state as AtomicBoolean).get())
        assertTrue(AppComponent(ExtensionLoader(FoundExtractor::class.java.name)).createExtractor() is FoundExtractor)
        // Fonts: status 0 passes the typeface on, others fail.
        val told = ArrayList<Any?>()
        val callback = object : FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: android.graphics.Typeface?) { told.add(typeface) }
            override fun onTypefaceRequestFailed(reason: Int) { told.add(reason) }
        }
        // The executor runs each task inline, so the callbacks arrive before the next line.
        val fonts = AppComponent(2, callback, java.util.concurrent.Executor { it.run() })
        fonts.onFontLoaded(FontResult(android.graphics.Typeface.DEFAULT, 0))
        fonts.onFontLoaded(FontResult(null, 3))
        assertEquals(listOf<Any?>(android.graphics.Typeface.DEFAULT, 3), told)
        val bound = ArrayList<String>()
        // Three arguments of different kinds, to check the bind call for each one and the indexes
        // starting at 1.
        val query = AppComponent(11, "select ?", arrayOf<Any?>(1, "x", null))
        query.bindTo(object : SqlProgram {
            override fun bindNull(index: Int) { bound.add("$index=null") }
            override fun bindLong(index: Int, value: Long) { bound.add("$index=$value") }
            override fun bindDouble(index: Int, value: Double) {}
            override fun bindString(index: Int, value: String) { bound.add("$index='$value'") }
            override fun bindBlob(index: Int, value: ByteArray) {}
        })
        // Each value goes to the SqlProgram method for its type, numbered from 1: 1 to bindLong,
        // "x" to bindString, null to bindNull.
        assertEquals(listOf("1=1", "2='x'", "3=null"), bound)
        assertEquals(3, query.getSize())
        // A null argument array counts as size 0.
        assertEquals(0, AppComponent(11, "select 1", null).getSize())
        // cancel runs its action unless the counter is 1.
        var cancelled = 0
        val cancel = AppComponent(tasks.CancelAction { cancelled++ })
        // The first cancel, with the counter not at 1, runs the action; the second, after set(1),
        // does not.
        cancel.cancel()
        (cancel.state as java.util.concurrent.atomic.AtomicInteger).set(1)
        cancel.cancel()
        assertEquals(1, cancelled)
        // JSON string options: escaped, no opening quote.
        val options = AppComponent.ofEscapedStrings("a", "b\"c\n\u2028").state as okio.Options
        assertEquals(listOf("a\"", "b\\\"c\\n\\u2028\"").map { it.encodeUtf8() }, options.toList())
        val bounds = AppComponent(WindowInsetsAnimation.Bounds(Insets.of(1, 2, 3, 4), Insets.of(5, 6, 7, 8)))
        // Bounds print the lower insets, then the upper insets.
        assertEquals("Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=5, top=6, right=7, bottom=8}}", bounds.toString())
    }
}
