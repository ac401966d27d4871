// Stands in for androidx.core's per-API helpers (renamed): TextViewCompat.Api28Impl and
// WindowCompat.Api30Impl/Api35Impl.
package compat

import android.icu.text.DecimalFormatSymbols
import android.text.PrecomputedText
import android.view.View
import android.view.Window
import android.widget.TextView

object TextApi28 {
    @JvmStatic
    fun buildTextMetricsParams(textView: TextView): PrecomputedText.Params = textView.textMetricsParams

    @JvmStatic
    fun getDigitStrings(symbols: DecimalFormatSymbols): Array<String> = symbols.digitStrings

    @JvmStatic
    fun setFirstBaselineToTopHeight(textView: TextView, firstBaselineToTopHeight: Int) {
        textView.firstBaselineToTopHeight = firstBaselineToTopHeight
    }
}

object WindowApi {
    @JvmStatic
    fun setDecorFitsSystemWindowsApi30(window: Window, decorFitsSystemWindows: Boolean) {
        // Layout-stable follows the flag, as the API 30 framework call alone does not set it
        val decorView = window.decorView
        val visibility = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (decorFitsSystemWindows) {
            visibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
        } else {
            visibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }

    @JvmStatic
    fun setDecorFitsSystemWindowsApi35(window: Window, decorFitsSystemWindows: Boolean) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }
}
