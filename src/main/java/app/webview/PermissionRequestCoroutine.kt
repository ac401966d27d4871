/*
 * Opens the link named by a permission item's title. On Android 11 or later without
 * queryAllPackage, UiHelper.openLink gets the parent activity; otherwise UiHelper.handleLink gets
 * the main activity.
 */
package app.webview

import android.os.Build
import app.config.ColorOption
import app.ui.callback.WebAppController
import app.util.UiHelper
import com.web2native.MainActivity

class PermissionRequestCoroutine(private val pageState: WebAppController, private val permissionItem: ColorOption) {
    fun run() {
        val isEnabled = pageState.appConfig.queryAllPackage == true

        // The title must be set; a null title throws here before any link is opened.
        val enableUrl = permissionItem.title!!
        val checkUrl = permissionItem.title!!
        if (!isEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var url = pageState.parentActivity
            UiHelper.openLink(checkUrl, enableUrl, url)
        } else {
            val activity: MainActivity = pageState.activity
            UiHelper.handleLink(activity, enableUrl, checkUrl, true)
        }
    }
}
