package util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.WindowInsetsController
import app.util.SystemBarsHelper

/** Bar colours as the theme callbacks call them; the work is in SystemBarsHelper (ui.UiHelper's names, other argument orders). */
object UiHelper {
    /** Plain colours on the window (status colour first). */
    @JvmStatic
    fun applyBarColors(activity: Activity, statusColor: String?, navColor: String?, adjustIcons: Boolean) =
        SystemBarsHelper.applyStatusBarColors(activity, statusColor, navColor, adjustIcons)

    /** Edge-to-edge colours (navigation colour first); [mask] as in SystemBarsHelper.applyEdgeToEdgeColors. */
    @JvmStatic
    fun applySystemBars(navColor: String?, statusColor: String?, activity: Activity, mask: Int) =
        SystemBarsHelper.applyEdgeToEdgeColors(navColor, statusColor, activity, mask)

    /** Both bars take [hex]. */
    @JvmStatic
    fun updateColors(activity: Activity, hex: String) = applyBarColors(activity, hex, hex, false)

    /** Dark bar icons on a light [hex], light icons on a dark one; the colours stay. */
    @JvmStatic
    fun updateSystemBarForegroundStyle(activity: Activity, hex: String) {
        // setSystemBarsAppearance needs Android 11 (R); on older versions the icons stay as they
        // are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        // Used as both value and mask, so only the two light-bar flags change and other appearance
        // bits are kept.
        val bits = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        // Color.parseColor throws IllegalArgumentException on an unparseable hex; a null
        // insetsController skips the change.
        activity.window.insetsController?.setSystemBarsAppearance(if (SystemBarsHelper.isLight(Color.parseColor(hex))) bits else 0, bits)
    }

    /** The screen orientation the config asks for (PORTRAIT, LANDSCAPE; anything else follows the sensor). */
    @JvmStatic
    fun setupOrientation(activity: com.web2native.MainActivity) {
        // Matching is exact and case-sensitive: "portrait" or a null value leaves the orientation
        // to the sensor.
        activity.requestedOrientation = when (activity.dataObject.appConfig.screenOrientation) {
            "PORTRAIT" -> android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "LANDSCAPE" -> android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
