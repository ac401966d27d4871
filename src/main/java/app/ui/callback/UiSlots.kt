package app.ui.callback

import android.webkit.JavascriptInterface
import app.bridge.DateTimePicker
import app.dispatch.Callback
import app.task.DispatchRunnable
import org.json.JSONArray
import webapp.JsBridge

/** Slots of the controller that nothing fills yet (tabs, caches, dialogs, storage, permissions). */
class UiSlot

class StorageHelper

class PermissionHelper

/**
 * The JS interface object the page reaches as WebToNativeInterface. Its calls come on the
 * JavaBridge thread, so each posts its handler to the UI thread; a result goes to the page's
 * function named in the call.
 */
class NativeBridge(val controller: WebAppController) {
    /**
     * A getter, so each call uses the controller's current activity.
     */
    private val activity get() = controller.activity

    /** Hides the components named in [names], a JSON array (DispatchRunnable 4 sends no result). */
    @JavascriptInterface
    fun hideComponents(names: String) = activity.runOnUiThread(DispatchRunnable(4, JsonCallback(activity, controller, ""), JSONArray(names)))

    /** Sends the status of the [sections] named in a JSON array to [function], or an error object. */
    @JavascriptInterface
    fun getComponentStatus(sections: String, function: String) {
        // The array is copied on the JavaBridge thread. A malformed string throws JSONException
        // here, before anything is posted, and null elements arrive as JSONObject.NULL.
        val list = JSONArray(sections).let { array -> List(array.length(), array::get) }
        activity.runOnUiThread(DispatchRunnable(5, JsonCallback(activity, controller, function), list))
    }

    /** Opens the "date", the "time" or else the date-then-time picker; the choice goes to [function]. */
    @JavascriptInterface
    fun openDateTimePicker(mode: String, function: String) = activity.runOnUiThread {
        // Any mode other than "date" or "time" opens the combined picker.
        DateTimePicker.open(activity, mode, Callback(6, JsBridge(controller, activity, function)))
    }

    /** Shows [text] as a toast; null shows the download-to-share notice. */
    @JavascriptInterface
    fun showToast(text: String?) = activity.runOnUiThread(ToastOrStatusBarColor(activity, text, 0))

    /** Colours the navigation bar with [color] ("#RRGGBB" or a colour name). */
    @JavascriptInterface
    fun setNavigationBarColor(color: String) = activity.runOnUiThread(ToastOrStatusBarColor(activity, color, 1))

    /** Turns screenshot protection (the secure window flag) on or off ("true" or "false"); the component status reports it. */
    @JavascriptInterface
    fun setScreenshotProtection(enabled: String) = activity.runOnUiThread(FlagRunnable(activity, enabled.toBoolean()))
}
