/*
 * Starts the main activity once under Robolectric and prints a text snapshot of what it shows. run
 * reads an optional config file into the intent, sets up the activity and drains the main looper.
 * It then hands the activity to screen, which writes the view tree, the composition dump, the
 * route, the bar colours and any showing dialog or toast.
 */
package com.web2native

import R.G_2
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The run command (README, "Run"): starts MainActivity under Robolectric with the bundled config,
 * or with the config file named by -Dconfig=path, and prints the screen.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @Test
    fun run() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // A blank property counts as absent, so -Dconfig= with no path uses the bundled config.
        System.getProperty("config")?.takeIf { it.isNotBlank() }?.let {
            intent.putExtra(MainActivity.EXTRA_CONFIG, File(it).readText())
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Drains posted work, so the snapshot includes what start-up posts to the main looper.
        ShadowLooper.idleMainLooper()
        println(screen(activity))
    }

    private fun screen(activity: MainActivity): String = buildString {
        append("== Views\n")
        views(activity.window.decorView, "", this)
        // The composition section appears only if the activity has one.
        G_2.of(activity)?.let { append("== Composition\n").append(it.root.dump()) }
        // Each step is null-safe, so a missing navigator or entry prints null instead of failing.
        append("== Route: ").append(activity.dataObject.navigator?.a()?.m?.m?.f).append('\n')
        val window = activity.window
        append("== Bars: status=").append(hex(window.statusBarColor)).append(" navigation=").append(hex(window.navigationBarColor)).append('\n')
        // Only the latest dialog is reported, and only while it is showing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { append("== Dialog: ").append(it.javaClass.simpleName).append('\n') }
        ShadowToast.getTextOfLatestToast()?.let { append("== Toast: ").append(it).append('\n') }
    }

    private fun views(view: View, indent: String, out: StringBuilder) {
        // One line per view, class name first; an id such as 0x7F0A0012 has a top byte of 0x7F and
        // prints its entry name, while 42 ushr 24 is 0 and prints as 42.
        out.append(indent).append(view.javaClass.simpleName)
        // Ids from resources by name; generated ones (no package byte) by number.
        if (view.id != View.NO_ID) out.append(" #").append(if (view.id ushr 24 == 0) view.id.toString() else view.resources.getResourceEntryName(view.id))
        if (view is WebView) out.append(" url=").append(shadowOf(view).lastLoadedUrl)
        out.append('\n')
        // Children are indented two more spaces per level.
        if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i), "$indent  ", out)
    }

    /**
     * Eight hex digits, alpha first: opaque white prints as #FFFFFFFF.
     */
    private fun hex(color: Int) = String.format("#%08X", color)
}
