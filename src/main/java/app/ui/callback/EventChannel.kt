package app.ui.callback

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The state slot of one part of the screen (dialogs, sheets, menus, ...; nothing reads into it
 * yet); the companion reads device info for the page.
 */
class EventChannel {
    companion object {
        /** osVersion, appId, appVersion, language and model of this device and app. */
        @JvmStatic
        fun getDeviceInfo(context: Context): Map<String, Any?> = mapOf(
            "osVersion" to Build.VERSION.RELEASE,
            "appId" to context.packageName,
            "appVersion" to runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull(),
            "language" to Locale.getDefault().language,
            "model" to Build.MODEL,
        )
    }

    // Read by the page-load hooks when the channel is the progress indicator.
    val isLoading: androidx.compose.runtime.MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)

    fun reset() {
        isLoading.value = false
    }
}
