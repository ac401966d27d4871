// Stands in for the WebView support-library boundary interfaces (org.chromium.support_lib_boundary,
// bundled in the androidx.webkit AAR): the WebView APK answers calls on these by method name.
package org.chromium.support_lib_boundary

import android.webkit.WebSettings
import java.lang.reflect.InvocationHandler

interface WebViewProviderFactoryBoundaryInterface {
    fun getWebkitToCompatConverter(): InvocationHandler

    fun getSupportedFeatures(): Array<String>
}

interface WebkitToCompatConverterBoundaryInterface {
    fun convertSettings(webSettings: WebSettings): InvocationHandler
}

interface WebSettingsBoundaryInterface {
    fun setWebAuthenticationSupport(support: Int)
}
