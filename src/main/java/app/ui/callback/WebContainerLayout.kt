package app.ui.callback

import android.content.Context
import android.widget.FrameLayout

/** The controller's root view: it holds the WebView container and is what the screen shows. */
class WebContainerLayout(context: Context) : FrameLayout(context)
