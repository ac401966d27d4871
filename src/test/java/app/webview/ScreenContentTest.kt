package app.webview

import android.animation.ValueAnimator
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.config.ColorOption
import app.config.MenuSection
import app.config.OtaUpdateConfig
import app.config.ToolbarMenuItem
import app.model.PageInfo
import app.model.TabGroup
import app.sheet.ActionSheetModel
import app.ui.callback.launch
import com.airbnb.lottie.LottieAnimationView
import com.web2native.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScreenContentTest {
    private fun texts(node: I0.E0) = node.find("Text").map { it.text }

    @Test
    fun otaUpdateSheetShowsIconTextsAndButtonsWithARememberedUpdateAction() {
        val activity = launch()
        val info = OtaUpdateConfig(title = "New version", message = null, laterButtonText = "Not now")
        val sheet = UpdateSheetContent(p0.z_2.b(0xFF336699.toInt()), info, activity.dataObject, activity)
        val composition = activity.setContent { sheet(C.A_2(), R.G_2.currentComposer, 0) }
        val root = composition.root
        assertEquals("drawable/update_header_icon", root.find("Icon").single().attrs["painter"].toString())
        assertEquals(listOf("New version", "", "Update now", "Not now"), texts(root))
        assertEquals(listOf("Not now"), texts(root.find("TextButton").single()))
        val update = root.find("Button").single()
        assertEquals("#FF336699", update.attrs["color"])
        update.click()
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        composition.recompose()
        assertSame(update.onClick, composition.root.find("Button").single().onClick)
    }

    @Test
    fun pageContentShowsUrlFirstTabGroupAndItemsWithPaddingByCornerStyle() {
        val activity = launch()
        val controller = activity.dataObject
        val page = PageInfo(listOf(TabGroup(listOf("Home", "News"), 1), TabGroup(listOf("Other"), 0)), listOf("a", "b"))
        val picked = ArrayList<Any?>()
        val onItem = object : t7.c_2 { override fun invoke(p: Any?): Any? = picked.add(p) }
        for ((square, padding) in listOf(true to "padding(0,0,0,10)", false to "padding(0,0,0,20)")) {
            val content = ContentComposable(p0.s_2.g, controller, "https://www.site.example/a", square, page, onItem, mutableStateOf(true))
            val root = activity.setContent { content(R.G_2.currentComposer, 0) }.root
            assertEquals(listOf("https://www.site.example/a", "Home", "News"), texts(root))
            assertEquals(listOf(false, true), root.find("Text").drop(1).map { it.attrs["selected"] })
            val box = root.all().single { it.kind == "Box" && it.attrs["modifier"] == padding }
            box.find("Item")[1].click()
            assertEquals(false, root.find("BackHandler").single().attrs["enabled"])
        }
        assertEquals(listOf("b", "b"), picked)
        // The restart blocks compose their panels again.
        val root = activity.setContent {
            val composer = R.G_2.currentComposer
            ToggleBlock("Title", controller, 18f, 0, 1).invoke(composer, 0)
            ModifierBlock(controller, 1, i0.l_2, 0).invoke(composer, 0)
            SizeBlock(2, "status", true, 0, 0).invoke(composer, 0)
            DualBlock(true, object : t7.e_2 { override fun invoke(a: Any?, b: Any?): Any? = ContentBlock("Tab", true, "Top", 2f, 0).invoke(a, b) }, 0).invoke(composer, 0)
        }.root
        assertEquals("Title", root.find("Column").single().children[0].text)
        assertEquals(listOf("panel(0)", "panel(1)"), root.find("Box").map { it.attrs["modifier"] }.take(2))
        assertTrue(root.find("AndroidView").all { it.attrs["view"] === controller.webContainer })
        assertEquals(2, root.withText("status")!!.attrs["level"])
        assertEquals("weight(2) tab(Top)", root.find("Theme").single().children.single().attrs["modifier"])
    }

    @Test
    fun toolbarPageShowsTitleFirstSectionMenuAndTheDownloadButtonWhenAsked() {
        val settings = """{"enabled":true,"showButton":true,"title":"Files","text":"Download","textSize":40,"iconSize":150}"""
        val activity = launch("""{"websiteLink":"https://www.site.example","DOWNLOAD_MANAGER":{"settings":$settings}}""")
        val controller = activity.dataObject
        val menu = ToolbarMenuItem(text = "Help")
        val option = ColorOption("Menu", sections = listOf(MenuSection(listOf(ToolbarMenuItem("One"), null, ToolbarMenuItem("Two")), "LIST"),
            MenuSection(listOf(ToolbarMenuItem("Other")))), menuItems = listOf(menu))
        val clicked = ArrayList<ToolbarMenuItem>()
        val root = activity.setContent { ToolbarContent(option, controller, true, { clicked += it }, mutableStateOf(true)).content() }.root
        assertEquals("Menu", root.find("Text").single().text)
        val grid = root.find("LazyVerticalGrid").single()
        assertEquals(1, grid.attrs["columns"])
        assertEquals(listOf("One", "Two"), grid.find("MenuItem").map { it.text })
        val lists = root.find("MenuItemList")
        lists[0].children.single().click()
        assertEquals(listOf(menu), clicked)
        val download = lists[1].children.single()
        assertEquals("w2n://download-screen?title=Files&titleBarBgColor=null&titleBarContentColor=null", download.attrs["url"])
        assertEquals(listOf(15, 100), listOf(download.attrs["textSize"], download.attrs["iconSize"]))
        download.click()
        assertEquals(download.attrs["url"], shadowOf(controller.getWebView()).lastLoadedUrl)
        assertEquals(false, root.find("BackHandler").single().attrs["enabled"])
        // Without the download settings there is no download button.
        val plain = launch()
        val plainRoot = plain.setContent { ToolbarContent(option, plain.dataObject, false, {}, mutableStateOf(true)).content() }.root
        assertEquals(1, plainRoot.find("MenuItemList").size)
    }

    @Test
    fun actionSheetShowsTheFlaggedButtonsAndTheLastAlways() {
        val activity = launch()
        val model = ActionSheetModel()
        val shown = mutableStateOf(true)
        val flags = listOf(mutableStateOf(true), mutableStateOf(false), mutableStateOf(true))
        val sheet = BottomSheetContent(flags[0], model, activity.dataObject, CoroutineScope(Dispatchers.Unconfined), O.c1_2(true),
            shown, flags[1], flags[2])
        val composition = activity.setContent { sheet(C.A_2()) }
        val root = composition.root
        assertEquals("Choose an action", root.find("Text")[0].text)
        val buttons = root.find("IconButton")
        assertEquals(listOf("Camera", "Files", "Cancel"), buttons.map { it.children.single().text })
        buttons[1].click()
        assertEquals(2, model.chosen.value)
        assertFalse(shown.value)
        flags[1].value = true
        composition.root.find("IconButton").single { it.children.single().text == "Cancel" }.click()
        assertNull(model.chosen.value)
        assertEquals(listOf(false, false, true), flags.map { it.value })
    }

    @Test
    fun mainScreenShowsTheControllerContentAndSplashBinderLoadsAndReports() {
        val activity = launch("""{"websiteLink":"https://www.site.example","splashFullScreen":true,"webviewSettings":{"enabled":true}}""")
        val controller = activity.dataObject
        val state = mutableStateOf(true)
        val root = activity.setContent { WebAppScreenContent(controller, state) }.root
        assertSame(controller.webContainer, root.find("AndroidView").single().attrs["view"])
        assertEquals(listOf(false, true), root.find("BackHandler").map { it.attrs["enabled"] })
        val chosen = mutableStateOf<Any?>("b")
        val previous = mutableStateOf<Any?>(null)
        val selected = ArrayList<Any?>()
        val grid = GridContent(listOf("a", "b"), "Pick", "one", activity, { selected += it }, { state.value = false }, chosen, previous)
        activity.setContent { LazyVerticalGrid(2) { grid(this) } }.root.find("GridEntry")[0].click()
        assertEquals(listOf("a", "b", "a", false), listOf(chosen.value, previous.value, selected.single(), state.value))

        fun bind(mode: String, owner: MainActivity): Triple<LottieAnimationView, MutableState<Any?>, MutableState<Any?>> {
            val lottie = LottieAnimationView(owner)
            val failure = mutableStateOf<Any?>(null)
            val update = mutableStateOf<Any?>(null)
            val container = FrameLayout(owner)
            val binder = SplashAnimationBinder(lottie, container, mode, owner.dataObject, SplashFontAssetDelegate(owner), owner, failure, update)
            assertSame(container, binder(owner))
            return Triple(lottie, failure, update)
        }
        val (bundled, _, update) = bind("ONE_TIME", activity)
        assertEquals(0, bundled.repeatCount)
        assertEquals(ImageView.ScaleType.FIT_XY, bundled.scaleType)
        assertEquals("splash", bundled.composition!!.getString("nm"))
        bundled.setProgress(0.5f)
        assertTrue(update.value is ValueAnimator)

        val file = File(activity.filesDir, "ota_splash.json").apply { writeText("{not json") }
        activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("ota_splash", file.path).commit()
        val (ota, failure, _) = bind("LOOP", launch())
        assertEquals(-1, ota.repeatCount)
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, ota.scaleType)
        assertNull(ota.composition)
        assertTrue(failure.value is JSONException)
    }
}
