package ui

import android.app.Activity
import app.util.SystemBarsHelper

/** Bar colours as the controller and its callbacks call them; the work is in SystemBarsHelper. */
object UiHelper {
    /** Edge-to-edge colours (navigation colour first). */
    @JvmStatic
    fun applyBarColors(navColor: String?, statusColor: String?, activity: Activity, adjustIcons: Boolean) =
        SystemBarsHelper.applyEdgeToEdge(navColor, statusColor, activity, adjustIcons)

    /**
     * Like applyBarColors, navigation colour first, but SystemBarsHelper gets a flag mask instead
     * of adjustIcons.
     */
    @JvmStatic
    fun applyBarColorsWithFlags(navColor: String?, statusColor: String?, activity: Activity, mask: Int) =
        SystemBarsHelper.applyEdgeToEdgeColors(navColor, statusColor, activity, mask)

    /** Plain colours through the activity's window (status colour first). */
    @JvmStatic
    fun applyActivityBarColors(activity: Activity, statusColor: String?, navColor: String?, adjustIcons: Boolean) =
        SystemBarsHelper.applyStatusBarColors(activity, statusColor, navColor, adjustIcons)
}
