// Stands in for androidx.webkit's WebSettingsAdapter (renamed): WebSettingsCompat calls on the
// WebView APK's side of a WebSettings.
package webkitadapter

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface

/** [kind] tells which settings call the adapter was made for; [boundary] is the APK's settings. */
open class SettingsAdapter(val kind: Int, val boundary: WebSettingsBoundaryInterface?) {
    /** Lets pages of this app use WebAuthn (support level 1: for the app). */
    open fun enableWebAuthentication() {
        boundary!!.setWebAuthenticationSupport(1)
    }
}
