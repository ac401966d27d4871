package app.ui.callback

import android.content.Context
import android.os.Build
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A channel of UI events for one part of the screen; the companion reads device info for the page. */
class EventChannel {
    private val flow = MutableSharedFlow<Any?>(extraBufferCapacity = 16)
    val events: SharedFlow<Any?> get() = flow

    fun send(event: Any?): Boolean = flow.tryEmit(event)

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
}
