package app.webview2

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import app.dispatch.Callback
import app.ui.callback.ActivityCallback
import app.ui.callback.ObserverAdapter
import app.ui.callback.WebAppController
import app.webview.AppActions
import app.webview.EffectCallback
import app.webview.TimeoutCheck
import app.webview.WebViewCallback

/**
 * The WebView chrome client the app sets up (the chrome client that Callback kind 4 knows as
 * Z4.i_2): load progress goes into the shared state, to the ads hook and into the controller's
 * progress LiveData, whose observers are the page-load hooks; the title goes to the controller; a
 * window the page opens gets a screen of its own; a file request shows the action sheet.
 */
class NavigationChromeClient(private val controller: WebAppController, private val pageClient: ViewerHolder) : Z4.i_2(controller) {
    /** The header route the page's URL matches (-1 for none) and its title (EffectCallback kind 4). */
    val route = R.e0_2(-1)
    /**
     * Null until a route matches; EffectCallback kind 4 sets it together with route.
     */
    val routeTitle = mutableStateOf<Any?>(null)

    init {
        val progress = ProgressModel()
        // Set before the observers and before any progress report, so onProgressChanged finds the
        // model from the first one.
        controller.progressModel = progress
        val owner = controller.parentActivity
        val config = controller.appConfig
        onProgress = Callback(4, this)
        progress.progress.observe(owner, ObserverAdapter(EffectCallback(controller, route, routeTitle, 4), 0))
        progress.progress.observe(owner, ObserverAdapter(ActivityCallback(controller, 7), 0))
        // The chat's progress indicator follows the page once a connect handler and the indicator exist.
        progress.progress.observe(owner, Observer<Any?> {
            // Runs only once both the connect handler and the indicator exist. The resume flag is
            // the one MainActivity.onResume reads.
            if (controller.connectHandler != null && controller.progressIndicator != null) WebViewCallback(controller.activity.resumeUrlMatched, controller)(it as Int?)
        })
        // With the loading observer on, the page counts as ready once progress reaches
        // splashHidePercent, no sooner than splashTiming after the start.
        if (config.splashScreenLoadingObserver == true) {
            AppActions.timerActive = true
            // Recorded before TimeoutCheck observes, so splashTiming is measured from here.
            AppActions.timerStart = System.currentTimeMillis()
            // Defaults are 70 percent and 0 ms; a fractional percent is truncated, so 85.9 becomes
            // 85.
            val check = TimeoutCheck((config.splashHidePercent ?: 70.0).toInt(), (config.splashTiming ?: 0).toLong(), controller)
            progress.progress.observe(owner, ObserverAdapter(check, 0))
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // The holder is updated first, then the parent hook, then the LiveData that the page-load
        // observers follow.
        pageClient.progress.value = newProgress
        super.onProgressChanged(view, newProgress)
        // Skipped when no progress model is set.
        controller.progressModel?.progress?.value = newProgress
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        controller.pageTitle = title
    }

    /**
     * A window the page opens: its screen (windowScreen) goes over the page, where
     * WebViewSetupLoader sets up a second WebView (webView1) and hands it to [resultMsg].
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // Kept for WebViewSetupLoader to answer once the second WebView exists. Returning true
        // tells the WebView that a window will be supplied.
        controller.pendingMessage = resultMsg
        controller.navigator?.let { m3.u_2.b(it, "windowScreen") }
        return true
    }

    /** Files the page asks for: the action sheet shows, and what is picked answers [filePathCallback]. */
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        // Returning true commits to answering filePathCallback later; until it is answered, the
        // WebView opens no further chooser.
        controller.pickers.request(filePathCallback, fileChooserParams.acceptTypes)
        return true
    }
}
