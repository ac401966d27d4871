package app.webview

import app.ui.callback.WebAppController

/** Delayed controller work; kind 3 asks for the app review, which the review stand-in records. */
class ControllerTask(private val app: WebAppController, private val kind: Int) : Runnable {
    override fun run() {
        // kind is not checked, so every run sets the flag.
        app.reviewRequested = true
    }
}
