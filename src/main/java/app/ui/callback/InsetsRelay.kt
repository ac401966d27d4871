package app.ui.callback

import android.view.View
import android.view.WindowInsets
import app.ui.AppComponent
import insets.InsetsListener
import insets.WindowInsetsData

/** The decor view's insets listener in full screen: bars that come back are hidden again (kind 0). */
class InsetsRelay(private val kind: Int, private val component: AppComponent) : InsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        // The bars came back, so full screen is applied again on the UI thread.
        if (insets.impl.isVisible(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())) {
            AppComponent.runOnUi(component)
        }
        // The insets are returned unchanged, so views below still receive them.
        return insets
    }
}
