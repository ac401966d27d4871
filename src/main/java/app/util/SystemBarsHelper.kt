package app.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.WindowInsetsController

/**
 * The two bar-colour operations the app calls under several names (ui.UiHelper and the like hand
 * on to these): the edge-to-edge one (Android R and up, the window draws behind the bars) and the
 * plain one (status and navigation bar colours set on the window).
 */
object SystemBarsHelper {
    /** Edge-to-edge colours; [mask] is the callers' default-argument mask: bit 0 leaves the navigation bar alone. */
    @JvmStatic
    fun applyEdgeToEdgeColors(navColor: String?, statusColor: String?, activity: Activity, mask: Int) =
        applyEdgeToEdge(if (mask and 1 != 0) null else navColor, statusColor, activity, true)

    @JvmStatic
    fun applyEdgeToEdge(navColor: String?, statusColor: String?, activity: Activity, adjustIcons: Boolean) {
        val window = activity.window
        // Below R the window keeps fitting system windows, and only the colours change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) window.setDecorFitsSystemWindows(false)
        applyStatusBarColors(activity, statusColor, navColor, adjustIcons)
    }

    /** Plain colours on the window; a null colour leaves its bar alone. Light colours get dark icons when [adjustIcons]. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyStatusBarColors(activity: Activity, statusColor: String?, navColor: String?, adjustIcons: Boolean) {
        val window = activity.window
        window.decorView // the insets controller needs the decor, which may not be made yet
        // Below R there is no insets controller, so icon contrast stays unchanged there.
        val controller = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) window.insetsController else null
        // Color.parseColor throws IllegalArgumentException on an unknown colour string, and
        // nothing here catches it.
        statusColor?.let { Color.parseColor(it) }?.let {
            window.statusBarColor = it
            // The mask limits the change to the status-bar flag, so the navigation-bar flag keeps
            // its value.
            if (adjustIcons) controller?.setSystemBarsAppearance(if (isLight(it)) LIGHT_STATUS else 0, LIGHT_STATUS)
        }
        navColor?.let { Color.parseColor(it) }?.let {
            window.navigationBarColor = it
            if (adjustIcons) controller?.setSystemBarsAppearance(if (isLight(it)) LIGHT_NAV else 0, LIGHT_NAV)
        }
    }

    @JvmStatic
    fun isLight(color: Int): Boolean = Color.luminance(color) > 0.5f

    private const val LIGHT_STATUS = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
    private const val LIGHT_NAV = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
}
