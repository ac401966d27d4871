/*
 * Holds two callbacks that share a BooleanRef flag. WebViewCallback runs on progress updates: it
 * stores whether the current URL matches and then either sets the indicator's isLoading or resets
 * it. WebViewOnResume either asks the page to run appResumeCallback or clears the flag. The flag
 * therefore decides whether a resume reaches the page.
 */
package app.webview

import android.webkit.ValueCallback
import app.ui.callback.WebAppController
import kotlin.jvm.internal.Ref

class WebViewCallback(
    private val urlMatched: Ref.BooleanRef,
    private val appState: WebAppController
) : (Int?) -> Unit {

    override fun invoke(progress: Int?) {
        val connectHandlerUtil = appState.connectHandler
        // The !! here and on connectHandler throw if the controller has not set them yet.
        val progressIndicator = appState.progressIndicator!!
        val currentUrl = appState.getWebView()?.url
        urlMatched.element = connectHandlerUtil!!.matchUrl(appState, currentUrl)
        // For example, progress 100 on a matched URL while resumed sets isLoading to true.
        // Progress 99, a null progress or a paused app resets the indicator.
        if (progress == 100 && urlMatched.element && appState.isResumed) {
            progressIndicator.isLoading.value = true
        } else {
            progressIndicator.reset()
        }
    }
}

class WebViewOnResume(
    private val urlMatched: Ref.BooleanRef,
    private val appState: WebAppController
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // The first evaluation checks for the function. Its result string is passed to the
        // callback below.
        if (!urlMatched.element) {
            appState.getWebView()?.evaluateJavascript(
                "typeof appResumeCallback === 'function'",
                ValueCallback {
                    // toBoolean is true only for "true", ignoring case. Since the call below runs
                    // only when the function exists, the argument is true unless the function
                    // vanished between the two evaluations.
                    val value = it.toBoolean()
                    val codeToExecute = "if (typeof appResumeCallback === 'function') { appResumeCallback($value); }"
                    appState.getWebView()?.evaluateJavascript(codeToExecute, null)
                }
            )
        } else {
            // Clearing the flag means the next resume calls the page, unless a progress update
            // sets the flag again first.
            urlMatched.element = false
        }
    }
}
