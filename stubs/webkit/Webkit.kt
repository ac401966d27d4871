// Stands in for androidx.webkit's internals (renamed): ApiFeature, WebViewFeatureInternal,
// WebViewGlueCommunicator and the no-op WebSettings adapter; plus the WebView defaults the app
// applies.
package webkit

import android.webkit.WebView
import boundary.BoundaryReflection
import java.lang.reflect.InvocationHandler
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import webkitadapter.SettingsAdapter

/** A WebView feature known by [featureName]; every feature made is registered in [allFeatures]. */
open class ApiFeature(val featureName: String, private val internalFeatureName: String) {
    init {
        registered.add(this)
    }

    /** No registered feature has a framework API, so only the WebView APK can support one. */
    open fun isSupportedByFramework(): Boolean = false

    fun isSupportedByWebView(): Boolean = internalFeatureName in WebkitGlue.factory.features

    companion object {
        private val registered = LinkedHashSet<ApiFeature>()

        @JvmStatic
        val allFeatures: Set<ApiFeature>
            get() = registered
    }
}

/** The features the app asks for; reading any member registers them all. */
object WebkitFeatures {
    @JvmField
    val webAuthentication = ApiFeature("WEB_AUTHENTICATION", "WEB_AUTHENTICATION")

    @JvmField
    val initialFeature: ApiFeature = webAuthentication
}

/** Reaches the support-library glue inside the installed WebView APK. */
object WebkitGlue {
    class ProviderFactory(private val provider: WebViewProviderFactoryBoundaryInterface?) {
        /** Features the WebView APK supports; none without a compatible APK. */
        val features: Set<String> = provider?.getSupportedFeatures()?.toSet() ?: emptySet()

        val converter: Any
            get() = BoundaryReflection.castToInterface(
                WebkitToCompatConverterBoundaryInterface::class.java,
                (provider ?: throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK"))
                    .getWebkitToCompatConverter()
            )!!
    }

    @JvmStatic
    val factory: ProviderFactory by lazy {
        val handler = try {
            Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, WebView.getWebViewClassLoader())
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        } catch (e: ClassNotFoundException) {
            null // the WebView APK has no support-library glue
        }
        ProviderFactory(BoundaryReflection.castToInterface(WebViewProviderFactoryBoundaryInterface::class.java, handler))
    }
}

/** The adapter used when the settings could not be converted: every call does nothing. */
class NoOpSettingsAdapter(kind: Int, boundary: WebSettingsBoundaryInterface?) : SettingsAdapter(kind, boundary) {
    override fun enableWebAuthentication() {
    }
}

object WebViewDefaults {
    /** Turns on the storage and location access a wrapped site expects. */
    @JvmStatic
    fun configure(webView: WebView) {
        val settings = webView.settings
        settings.databaseEnabled = true
        settings.setGeolocationEnabled(true)
    }
}
