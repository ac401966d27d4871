/*
 * Tests the static helpers in WebViewUtils: URL pattern matching for multi-window and the
 * component status JSON. It also covers file creation and recursive deletion on an okio
 * FileSystem, argument and index checks with their messages, and colour, typeface, SQLite,
 * result-receiver, text and window helpers. Two composables are tested as well. Helpers that need
 * the app get a data object from an activity launched with an inline config. The composables run
 * inside a composition object created for the test and are read back through its tree.
 */
package webview

import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import app.ui.callback.launch
import gestures.FlingHandler
import lazylist.ListScope
import lazylist.ListState
import lifecyclecompose.LifecycleEffectScope
import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import org.robolectric.Robolectric
import ui.Modifiers
import iconics.IconFont
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sqlite.SqlConnection
import tls.TlsProtocol
import java.io.File
import java.io.IOException
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class WebViewUtilsTest {
    /**
     * Launches a new activity with the given config on every call and returns its data object.
     */
    private fun controller(config: String) = launch(config).dataObject

    @Test
    fun matchesUrlPatternAnchorsOnlyOnATrailingDollar() {
        fun matches(pattern: String?, url: String?, multiWindow: Boolean = true): Boolean {
            // null leaves the pattern key out entirely; otherwise JSONObject.quote escapes the
            // pattern so backslashes and quotes survive inside the config string.
            val p = if (pattern == null) "" else ""","multiWindowSupport":{"pattern":${org.json.JSONObject.quote(pattern)}}"""
            return WebViewUtils.matchesUrlPattern(controller("""{"enableMultiWindow":$multiWindow$p}"""), url)
        }
        assertTrue(matches("https://pay\\.example/checkout$", "https://pay.example/checkout"))
        // A trailing $ anchors at the end, so ?x=1 after the path fails; without it, as on the
        // next line, the pattern may match anywhere.
        assertFalse(matches("https://pay\\.example/checkout$", "https://pay.example/checkout?x=1"))
        assertTrue(matches("checkout", "https://pay.example/checkout?x=1"))
        // An escaped \$ is a literal dollar, so checkout$ inside the path matches.
        assertTrue(matches("checkout\\$", "https://a.example/checkout\$/b"))
        // A pattern that does not compile gives no match rather than an exception.
        assertFalse(matches("(unclosed", "https://a.example/"))
        // With no pattern configured, any URL matches.
        assertTrue(matches(null, "https://a.example/"))
        // With multi-window off nothing matches, whatever the pattern.
        assertFalse(matches("checkout", "https://a.example/checkout", multiWindow = false))
        assertFalse(matches("checkout", null))
    }

    @Test
    fun statusJsonReportsComponentsAndTheRequestedSections() {
        // Without an sdkConfig block the status leaves out the ads entry and the layout, app and
        // features sections, even though an ads config is present.
        val plain = controller("""{"w2nHeader":{},"floatingButton":{},"OFFER_CARD":{},"admobAds":{}}""")
        // Visibility comes from these runtime flags: the top bar reports visible because both are
        // set, while the floating button, never set, reports false.
        plain.topAppBarEnabled = true
        plain.componentVisibility.topAppBarVisible.value = true
        plain.componentVisibility.offerCardVisible.value = true
        val json = WebViewUtils.buildStatusJson(plain, null)
        assertEquals("getComponentStatus", json.getString("type"))
        assertEquals("portrait", json.getString("orientation"))
        val components = json.getJSONObject("components")
        // A one-member JSONObject prints exactly this text, so the entry holds nothing but
        // visible.
        assertEquals("""{"visible":true}""", components.getJSONObject("topAppBar").toString())
        assertEquals("""{"visible":false}""", components.getJSONObject("floatingButton").toString())
        assertTrue(components.getJSONObject("offerCard").getBoolean("visible"))
        assertFalse(components.has("ads"))
        assertEquals("https://www.site.example", json.getJSONObject("webView").getString("currentUrl"))
        assertFalse(json.has("layout") || json.has("app") || json.has("features"))

        // With componentStatus enabled, every section is built and orientation is left out.
        val sdk = controller("""{"sdkConfig":{"componentStatus":{"enabled":true}},"admobAds":{},"passkeys":{}}""")
        sdk.adsVisible = true
        val all = WebViewUtils.buildStatusJson(sdk, null)
        assertFalse(all.has("orientation"))
        assertEquals(sdk.activity.packageName, all.getJSONObject("app").getString("packageName"))
        assertTrue(all.getJSONObject("layout").has("screenWidthDp"))
        // The ads entry gains enabled and active, and its visible value comes from adsVisible.
        assertEquals("""{"enabled":true,"active":true,"visible":true}""", all.getJSONObject("components").getJSONObject("ads").toString())
        assertTrue(all.getJSONObject("features").getBoolean("passkeys"))
        // No camera permission is granted in the test, so it reports false.
        assertFalse(all.getJSONObject("permissions").getBoolean("camera"))
        assertEquals(true, all.getJSONObject("webView").getBoolean("isLoading"))
        // Only the requested sections are built.
        val only = WebViewUtils.buildStatusJson(sdk, listOf("webView"))
        // Android's JSONObject keeps insertion order, so type comes first and only the one
        // requested section follows.
        assertEquals(listOf("type", "webView"), only.keys().asSequence().toList())
        // A null list means every section is requested.
        assertTrue(WebViewUtils.isRequestedSection("app", null))
        assertFalse(WebViewUtils.isRequestedSection("app", listOf("webView")))
    }

    @Test
    fun fileStoreCreatesAndDeletesRecursivelyRethrowingTheFirstFailure() {
        val root = Files.createTempDirectory("store").toFile()
        val store = FileSystem.SYSTEM
        val file = File(root, "a.txt")
        WebViewUtils.createFileIfMissing(store, file.toOkioPath())
        assertTrue(file.isFile)
        file.writeText("kept")
        // A second call leaves the existing file and its content alone.
        WebViewUtils.createFileIfMissing(store, file.toOkioPath())
        assertEquals("kept", file.readText())
        File(root, "dir/sub").mkdirs()
        File(root, "dir/sub/b.txt").writeText("b")
        WebViewUtils.deleteRecursively(store, root.toOkioPath())
        // Deleting the root removed its contents, nested directories included, but not the root
        // itself: list() is empty, not null.
        assertEquals(0, root.list()!!.size)
        // A missing directory is nothing to delete.
        WebViewUtils.deleteRecursively(store, File(root, "missing").toOkioPath())

        // Every delete fails and records the name, to show deletion continues past a failure and
        // then reports the first one.
        val failing = object : ForwardingFileSystem(FileSystem.SYSTEM) {
            val tried = ArrayList<String>()
            override fun delete(path: Path, mustExist: Boolean) {
                tried.add(path.name)
                throw IOException("cannot delete ${path.name}")
            }
        }
        File(root, "x").writeText("x")
        File(root, "y").writeText("y")
        val error = assertThrows(IOException::class.java) { WebViewUtils.deleteRecursively(failing, root.toOkioPath()) }
        assertEquals("cannot delete x", error.message)
        // Both x and y were tried in name order, and the thrown error is the one from x.
        assertEquals(listOf("x", "y"), failing.tried)
    }

    @Test
    fun checksAndTheirMessages() {
        assertEquals(TlsProtocol.TLS_1_2, WebViewUtils.tlsVersionForJavaName("TLSv1.2"))
        assertEquals(TlsProtocol.SSL_3_0, WebViewUtils.tlsVersionForJavaName("SSLv3"))
        // An unknown protocol name throws with the name in the message.
        assertEquals("Unexpected TLS version: TLSv9", assertThrows(IllegalArgumentException::class.java) { WebViewUtils.tlsVersionForJavaName("TLSv9") }.message)
        assertEquals("index (-1) must not be negative", assertThrows(IndexOutOfBoundsException::class.java) { WebViewUtils.checkElementIndex(-1, 3) }.message)
        assertEquals("index (3) must be less than size (3)", assertThrows(IndexOutOfBoundsException::class.java) { WebViewUtils.checkElementIndex(3, 3) }.message)
        // checkElementBounds accepts an index equal to the size, where checkElementIndex(3, 3)
        // above refused it.
        WebViewUtils.checkElementBounds(3, 3)
        assertEquals("end index (1) must not be less than start index (2)", assertThrows(IndexOutOfBoundsException::class.java) { WebViewUtils.checkStartEndRange(2, 1, 3) }.message)
        assertEquals("start index (4) must not be greater than size (3)", assertThrows(IndexOutOfBoundsException::class.java) { WebViewUtils.checkStartEndRange(4, 4, 3) }.message)
        // A negative size is reported as an argument error before the index is looked at.
        assertEquals("negative size: -1", assertThrows(IllegalArgumentException::class.java) { WebViewUtils.outOfBoundsMessage(2, "index", -1) }.message)
        assertEquals("startIndex: 2 > endIndex: 1", assertThrows(IllegalArgumentException::class.java) { WebViewUtils.checkStartEndIndexes(2, 1, 3) }.message)
        assertEquals("fromIndex: 0, toIndex: 4, size: 3", assertThrows(IndexOutOfBoundsException::class.java) { WebViewUtils.checkFromToIndexes(0, 4, 3) }.message)
        // The template's two %s are filled with 7 and then 9.
        assertEquals("bad 7 of 9", assertThrows(IllegalArgumentException::class.java) { WebViewUtils.checkArgument(7, 9, "bad %s of %s", false) }.message)
        assertEquals("state", assertThrows(IllegalStateException::class.java) { WebViewUtils.checkState("state", false) }.message)
        assertEquals("not a normal value", assertThrows(IllegalArgumentException::class.java) { WebViewUtils.getSignificand(Double.NaN) }.message)
        // 1.0 has no stored mantissa bits, so its significand is just the implicit leading bit, 1
        // shl 52.
        assertEquals(1L shl 52, WebViewUtils.getSignificand(1.0))
        // 1f has bits 0x3f800000 and 2f has 0x40000000; the first fills the high 32 bits and the
        // second the low.
        assertEquals(0x3f80000040000000L, WebViewUtils.packFloats(1f, 2f))
    }

    @Test
    fun colourStateListsTypefacesAndRowHelpers() {
        // A plain ColorDrawable yields a new list of its colour, compared by default colour; a
        // ColorStateListDrawable gives back its own list by identity.
        assertEquals(ColorStateList.valueOf(Color.RED).defaultColor, WebViewUtils.getColorStateList(ColorDrawable(Color.RED))!!.defaultColor)
        val list = ColorStateList.valueOf(Color.BLUE)
        assertSame(list, WebViewUtils.getColorStateList(ColorStateListDrawable(list)))
        assertNull(WebViewUtils.getColorStateList(null))
        // Iconics was never initialised, so the default typeface stands in.
        assertSame(Typeface.DEFAULT, WebViewUtils.loadTypeface(object : IconFont { override val fontRes = 0 }))

        // create(null) makes an in-memory database with no file.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE t (v TEXT)")
        val connection = SqlConnection(db)
        db.execSQL("INSERT INTO t (v) VALUES (?)", arrayOf("a"))
        db.execSQL("INSERT INTO t (v) VALUES (?)", arrayOf("b"))
        assertEquals(1, WebViewUtils.getTotalChangedRows(connection))
        // The second insert got rowid 2.
        assertEquals(2L, WebViewUtils.getLastInsertedRowId(connection))
        db.execSQL("DELETE FROM t WHERE v = ?", arrayOf("none"))
        // After a statement that inserted nothing, the last rowid reads -1.
        assertEquals(-1L, WebViewUtils.getLastInsertedRowId(connection))
    }

    @Test
    fun resultReceiversTextAndWindowHelpers() {
        val received = ArrayList<Pair<Int, Bundle?>>()
        val receiver = object : ResultReceiver(null as Handler?) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { received.add(resultCode to resultData) }
        }
        WebViewUtils.sendFailure(receiver, "java.io.IOException", "boom")
        WebViewUtils.sendActivityResult(receiver, 7, -1, null)
        // A failure is sent under result code Int.MAX_VALUE, with the failure flag and the message
        // in its bundle.
        assertEquals(Int.MAX_VALUE, received[0].first)
        assertTrue(received[0].second!!.getBoolean("FAILURE_RESPONSE"))
        assertEquals("boom", received[0].second!!.getString("EXCEPTION_MESSAGE"))
        // An activity result keeps its own code, -1, and stores request code 7 in the bundle.
        assertEquals(-1, received[1].first)
        assertEquals(7, received[1].second!!.getInt("ACTIVITY_REQUEST_CODE"))

        val context = RuntimeEnvironment.getApplication()
        val text = TextView(context)
        // The extra spacing is the target minus the font's natural line height: natural + 10 gives
        // 10.
        WebViewUtils.setLineHeight(text, text.paint.getFontMetricsInt(null) + 10)
        assertEquals(10f, text.lineSpacingExtra, 0f)
        // A negative line height is refused.
        assertThrows(IllegalArgumentException::class.java) { WebViewUtils.setLineHeight(text, -1) }
        // On Android 8.0-8.1 only would the callback be wrapped; here it passes through both ways.
        val callback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = true
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = true
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = true
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
        assertSame(callback, WebViewUtils.wrapCustomSelectionActionModeCallback(callback, text))
        assertSame(callback, WebViewUtils.unwrapCustomSelectionActionModeCallback(callback))

        // The launch went edge to edge; the helper fits the decor again.
        val activity = launch()
        assertFalse(activity.window.decorFitsSystemWindows())
        WebViewUtils.setDecorFitsSystemWindows(activity.window, true)
        assertTrue(activity.window.decorFitsSystemWindows())
    }

    @Test
    fun lazyListComposesItsItemsUnderOneScrollableList() {
        // Composes three rows through the item lambda and returns the only LazyColumn node;
        // single() fails if there is none or more than one.
        fun list(scrollable: Boolean): I0.E0 {
            val composer = R.G_2(RuntimeEnvironment.getApplication())
            composer.compose {
                WebViewUtils.lazyList(
                    Modifiers.empty, ListState(), C.d0_2(0f, 8f, 0f, 8f), FlingHandler(), scrollable, null, null, null,
                    { scope: Any? -> (scope as ListScope).items(3) { Text("row $it") } }, R.G_2.current!!, 0, 0,
                )
            }
            return composer.root.find("LazyColumn").single()
        }
        val scrolling = list(true)
        assertEquals(listOf("row 0", "row 1", "row 2"), scrolling.children.map { it.text })
        // The scrollable flag decides whether the modifier chain gets a vertical scrollable.
        assertTrue(scrolling.attrs["modifier"].toString().contains("scrollable(Vertical)"))
        assertFalse(list(false).attrs["modifier"].toString().contains("scrollable"))
    }

    @Test
    fun lifecycleStartEffectRunsOnStartAndStopsOnStopAndDispose() {
        // setup takes the activity to resumed, so the effect starts on first composition.
        val activityController = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val events = ArrayList<String>()
        val composer = R.G_2(activityController.get())
        composer.compose {
            WebViewUtils.lifecycleStartEffect(null, null, null, { scope: Any? ->
                events.add("start")
                (scope as LifecycleEffectScope).onStopOrDispose { events.add("stop") }
            }, R.G_2.current!!, 0)
        }
        assertEquals(listOf("start"), events)
        activityController.pause().stop()
        // Stopping the lifecycle runs the stop block registered inside the start block.
        assertEquals(listOf("start", "stop"), events)
        activityController.start()
        composer.dispose()
        // Starting again reruns the start block, and disposing the composition runs its stop
        // block, giving four events.
        assertEquals(listOf("start", "stop", "start", "stop"), events)
    }
}
