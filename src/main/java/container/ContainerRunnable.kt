package container

import android.view.View
import android.webkit.WebView
import com.web2native.web_view.CustomWebViewContainer

/** End actions on the WebView container; kind 1 takes a slid-out WebView off the container and destroys it. */
class ContainerRunnable(
    private val container: CustomWebViewContainer,
    private val view: View,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 1) {
            // Taken out of the tree before being destroyed; a view that is not a WebView is only
            // removed. Other kinds do nothing.
            container.removeView(view)
            (view as? WebView)?.destroy()
        }
    }
}
