/*
 * Checks composed screens by launching MainActivity from JSON configs and searching the node tree
 * for named kinds, their text and their attributes. The tests cover the update sheet, page content
 * with tab groups and restart blocks, the offline page shown on connection loss, the action sheet
 * behind the page's file chooser, and the Lottie splash with its stored-file fallback. Clicks on
 * nodes run their handlers directly. Activities started by those handlers are read back through
 * Robolectric's shadow of the activity, and routes through the navigator.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.mutableStateOf
import app.model.PageInfo
import app.model.TabGroup
import app.ui.callback.launch
import com.airbnb.lottie.LottieAnimationView
import com.web2native.MainActivity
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScreenContentTest {
    /**
     * Collects the text of every Text node under the given node, in tree order.
     */
    private fun texts(node: I0.E0) = node.find("Text").map { it.text }

    @Test
    fun otaUpdateSheetShowsIconTextsAndButtonsWithARememberedUpdateActionAndLaterClosesIt() {
        // Only the title and the later-button text are configured; the empty body and "Update now"
        // below come from the sheet's defaults.
        val activity = launch("""{"websiteLink":"https://www.site.example","OVER_THE_AIR_UPDATE":{"config":{"title":"New version","laterButtonText":"Not now"}}}""")
        val composition = R.G_2.of(activity)!!
        fun sheet() = composition.root.find("ModalBottomSheet").singleOrNull()
        val root = sheet()!!
        assertEquals("drawable/update_header_icon", root.find("Icon").single().attrs["painter"].toString())
        assertEquals(listOf("New version", "", "Update now", "Not now"), texts(root))
        val update = root.find("Button").single()
        // The button colour is stored as an ARGB hex string.
        assertEquals("#FF6750A4", update.attrs["color"])
        update.click()
        // Update opens the store page for this package through a market URI.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        composition.recompose()
        // After recomposing, the button keeps the same click lambda, so the update action is
        // remembered rather than rebuilt.
        assertSame(update.onClick, sheet()!!.find("Button").single().onClick)
        // The later button closes the sheet, so no sheet node is left.
        sheet()!!.find("TextButton").single().click()
        assertNull(sheet())
    }

    @Test
    fun pageContentShowsUrlFirstTabGroupAndItemsWithPaddingByCornerStyle() {
        val activity = launch()
        val controller = activity.dataObject
        // Two tab groups, the first with "News" selected at index 1; only the first group is
        // expected on screen.
        val page = PageInfo(listOf(TabGroup(listOf("Home", "News"), 1), TabGroup(listOf("Other"), 0)), listOf("a", "b"))
        val picked = ArrayList<Any?>()
        val onItem = { p: Any? -> picked.add(p) }
        // Square corners give a bottom padding of 10, other corners 20; each round checks one
        // case.
        for ((square, padding) in listOf(true to "padding(0,0,0,10)", false to "padding(0,0,0,20)")) {
            val content = ContentComposable(p0.s_2.g, controller, "https://www.site.example/a", square, page, onItem, mutableStateOf(true))
            val root = activity.setContent { content(R.G_2.currentComposer, 0) }.root
            assertEquals(listOf("https://www.site.example/a", "Home", "News"), texts(root))
            // drop(1) skips the URL text, so the flags belong to Home and News, and News at index
            // 1 is selected.
            assertEquals(listOf(false, true), root.find("Text").drop(1).map { it.attrs["selected"] })
            val box = root.all().single { it.kind == "Box" && it.attrs["modifier"] == padding }
            // Clicking the second item passes "b" in each round, which gives the two entries
            // checked after the loop.
            box.find("Item")[1].click()
            assertEquals(false, root.find("BackHandler").single().attrs["enabled"])
        }
        assertEquals(listOf("b", "b"), picked)
        // The restart blocks compose their panels again.
        val root = activity.setContent {
            val composer = R.G_2.currentComposer
            ToggleBlock("Title", controller, 18f, 0, 1).invoke(composer, 0)
            SizeBlock(2, "status", true, 0, 0).invoke(composer, 0)
            DualBlock(true, { a: Any?, b: Any? -> ContentBlock("Tab", true, "Top", 2f, 0).invoke(a, b) }, 0).invoke(composer, 0)
        }.root
        assertEquals("Title", root.find("Column").single().children[0].text)
        assertEquals("panel(0)", root.find("Box")[0].attrs["modifier"])
        // Every AndroidView in the blocks holds the controller's webContainer.
        assertTrue(root.find("AndroidView").all { it.attrs["view"] === controller.webContainer })
        assertEquals(2, root.withText("status")!!.attrs["level"])
        // DualBlock composes the wrapped ContentBlock, whose weight 2 and "Top" tab end up in the
        // single child's modifier.
        assertEquals("weight(2) tab(Top)", root.find("Theme").single().children.single().attrs["modifier"])
    }

    @Test
    fun offlinePageShowsTitleColourFirstSectionMenuAndTheDownloadButtonWhenAsked() {
        val settings = """{"enabled":true,"showButton":true,"title":"Files","text":"Download","textSize":40,"iconSize":150}"""
        // The null item in the first section is skipped, and only the first section's items reach
        // the grid.
        val page = """{"title":"Offline","color":"#FF336699","sections":[{"items":[{"text":"One"},null,{"text":"Two"}],"position":"LIST"},
            {"items":[{"text":"Other"}]}],"menuItems":[{"text":"Retry","url":"https://www.site.example/retry"}]}"""
        val activity = launch("""{"websiteLink":"https://www.site.example","DOWNLOAD_MANAGER":{"settings":$settings},"noInternetData":$page}""")
        val controller = activity.dataObject
        fun root() = R.G_2.of(activity)!!.root
        // While connected, no menu list is composed.
        assertTrue(root().find("MenuItemList").isEmpty())
        // The network goes: the offline page shows over the page.
        controller.networkChecker.onConnectionLost()
        val root = root()
        assertEquals("Offline", root.find("Text").single().text)
        // The page colour fills the background, with 16 of horizontal padding.
        assertEquals("fillMaxSize background(#FF336699,Rectangle) padding(16,0,16,0)", root.find("Column")[0].attrs["modifier"])
        val grid = root.find("LazyVerticalGrid").single()
        // The "LIST" position gives a single column.
        assertEquals(1, grid.attrs["columns"])
        assertEquals(listOf("One", "Two"), grid.find("MenuItem").map { it.text })
        // The second menu list holds only the download entry, shown because showButton is set.
        val download = root.find("MenuItemList")[1].children.single()
        // Colours not set in the settings are written into the link as null.
        assertEquals("w2n://download-screen?title=Files&titleBarBgColor=null&titleBarContentColor=null", download.attrs["url"])
        // The configured sizes 40 and 150 come out as 15 and 100 on the entry.
        assertEquals(listOf(15, 100), listOf(download.attrs["textSize"], download.attrs["iconSize"]))
        download.click()
        // Clicking the entry loads its link in the page's WebView.
        assertEquals(download.attrs["url"], shadowOf(controller.getWebView()).lastLoadedUrl)
        assertEquals(false, root.find("BackHandler")[0].attrs["enabled"])
        // Retry, connected again: its link loads and the page shows alone.
        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network internet capability, so that the retry below finds a
        // connection.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Retry loads its own link, moves the route back to the main screen and removes the
        // offline page.
        root.withText("Retry")!!.click()
        assertEquals("https://www.site.example/retry", shadowOf(controller.getWebView()).lastLoadedUrl)
        assertEquals("mainScreen", controller.navigator!!.a().m!!.m.f)
        assertTrue(root().find("MenuItemList").isEmpty())
        // Left by a retry, it shows again on the next loss.
        controller.networkChecker.onConnectionLost()
        assertEquals("noInternetScreen", controller.navigator!!.a().m!!.m.f)
        // A page without a title or download settings shows neither.
        val plain = launch("""{"websiteLink":"https://www.site.example","noInternetData":{"menuItems":[{"text":"Retry"}]}}""")
        plain.dataObject.networkChecker.onConnectionLost()
        assertEquals(listOf("Retry"), R.G_2.of(plain)!!.root.find("MenuItemList").single().children.map { it.text })
        assertTrue(R.G_2.of(plain)!!.root.find("Text").isEmpty())
    }

    @Test
    fun fileRequestShowsTheActionSheetWhosePickerAnswersThePage() {
        val activity = launch()
        val webView = activity.dataObject.getWebView()!!
        val answers = ArrayList<List<Uri>?>()
        fun ask(vararg types: String): List<I0.E0> {
            // Only the mode and accept types vary; the other getters return null or false.
            val params = object : WebChromeClient.FileChooserParams() {
                override fun getMode() = MODE_OPEN
                override fun getAcceptTypes() = arrayOf(*types)
                override fun isCaptureEnabled() = false
                override fun getTitle() = null
                override fun getFilenameHint() = null
                override fun createIntent() = null
            }
            // Accepting the chooser returns true, and the page's callback records each answer as a
            // list, or null.
            assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answers.add(it?.toList()) }, params))
            return R.G_2.of(activity)!!.root.find("IconButton")
        }
        // Clicks an action, idles, checks the sheet is gone, and returns the intent started for a
        // result.
        fun pick(button: I0.E0): Intent {
            button.click()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(R.G_2.of(activity)!!.root.find("IconButton").isEmpty())
            return shadowOf(activity).nextStartedActivityForResult.intent
        }
        // Photos only: the photo button and the last two; its picker is for images, its result goes to the page.
        val photos = ask("image/*")
        assertEquals("Choose an action", R.G_2.of(activity)!!.root.find("Text")[0].text)
        // Image types show the photo button and the last two; each button's text sits in its
        // single child.
        assertEquals(listOf("Camera", "Files", "Cancel"), photos.map { it.children.single().text })
        val photo = pick(photos[0])
        // The photo action uses the system image picker with the image type.
        assertEquals(listOf(MediaStore.ACTION_PICK_IMAGES, "image/*"), listOf(photo.action, photo.type))
        // The picked action's index, 0, is kept in the picker model.
        assertEquals(0, activity.dataObject.pickers.model.chosen.value)
        val uri = Uri.parse("content://media/1")
        // An OK result carrying a URI answers the page with a one-element list.
        shadowOf(activity).receiveResult(photo, Activity.RESULT_OK, Intent().setData(uri))
        // Any type: all four; videos, then any file; a cancelled picker answers null.
        assertEquals("video/*", pick(ask()[1]).type)
        val files = pick(ask("")[2])
        assertEquals(listOf(Intent.ACTION_OPEN_DOCUMENT, "*/*"), listOf(files.action, files.type))
        // A cancelled picker answers the page with null.
        shadowOf(activity).receiveResult(files, Activity.RESULT_CANCELED, null)
        // For video/mp4 the last button is Cancel, which answers null and hides the sheet.
        ask("video/mp4").last().click()
        shadowOf(Looper.getMainLooper()).idle()
        // The video picker never gets a result, so there are three answers: the URI, then two
        // nulls.
        assertEquals(listOf(listOf(uri), null, null), answers)
        assertFalse(activity.dataObject.pickers.sheet.isVisible)
    }

    @Test
    fun theLottieSplashShowsOverThePageUntilItsHidePercentOrAFailureThenThePageAlone() {
        fun views(owner: MainActivity) = R.G_2.of(owner)!!.root.find("AndroidView").map { it.attrs["view"] }
        fun route(owner: MainActivity) = owner.dataObject.navigator!!.a().m!!.m.f
        // Not ready, so the splash stays up after launch.
        UiHelper.ready = false
        val activity = launch("""{"websiteLink":"https://www.site.example","splashFullScreen":true,"webviewSettings":{"enabled":true}}""")
        assertSame(activity.dataObject.webContainer, views(activity)[0])
        // The fourth AndroidView is the splash frame, whose first child is the animation view.
        val lottie = (views(activity)[3] as FrameLayout).getChildAt(0) as LottieAnimationView
        // Repeat count 0 plays the animation once, stretched with FIT_XY, from the bundled
        // composition named "splash".
        assertEquals(listOf(0, ImageView.ScaleType.FIT_XY, "splash"), listOf(lottie.repeatCount, lottie.scaleType, lottie.composition!!.getString("nm")))
        // Played through before the page was ready, it stays; with the page ready it leaves at
        // splashHidePercent, and the page alone is left.
        assertEquals("splashScreen", route(activity))
        UiHelper.ready = true
        val ready = launch()
        assertEquals("mainScreen", route(ready))
        // With the splash gone, only three AndroidViews remain.
        assertEquals(3, views(ready).size)
        val state = mutableStateOf(true)
        val chosen = mutableStateOf<Any?>("b")
        val previous = mutableStateOf<Any?>(null)
        val selected = ArrayList<Any?>()
        val grid = GridContent(listOf("a", "b"), "Pick", "one", activity, { selected += it }, { state.value = false }, chosen, previous)
        activity.setContent { LazyVerticalGrid(2) { grid(this) } }.root.find("GridEntry")[0].click()
        // Clicking the first entry moves "b" to previous, chooses "a", reports "a" and clears the
        // visible state.
        assertEquals(listOf("a", "b", "a", false), listOf(chosen.value, previous.value, selected.single(), state.value))

        // A stored OTA splash that fails to load ends it before its percent; a missing or unreadable one falls back.
        val file = File(activity.filesDir, "ota_splash.json").apply { writeText("{not json") }
        activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("ota_splash", file.path).commit()
        UiHelper.ready = true
        // A hide percent of 101 is never reached, so the main-screen route shows that the load
        // failure itself ended the splash.
        assertEquals("mainScreen", route(launch("""{"websiteLink":"https://www.site.example","splashHidePercent":101}""")))
        file.delete()
        // With the stored file deleted, the bundled "splash" composition is used.
        val fallback = (views(launch()).last() as FrameLayout).getChildAt(0) as LottieAnimationView
        assertEquals("splash", fallback.composition!!.getString("nm"))
        file.mkdir() // a path that can't be read as text falls back too
        assertEquals("splash", ((views(launch()).last() as FrameLayout).getChildAt(0) as LottieAnimationView).composition!!.getString("nm"))
    }
}
