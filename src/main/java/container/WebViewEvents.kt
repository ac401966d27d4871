package container

import app.webview2.EventBus

/** The page's event bus (also read as [EventBus]): codes go through [dispatcher] to whoever listens. */
class WebViewEvents : EventBus() {
    val dispatcher = Dispatcher()

    class Dispatcher {
        // dispatch iterates a copy, so a listener may add or remove listeners while it runs.
        val listeners = ArrayList<(Int) -> Unit>()

        /** Dispatches [code] to every listener. */
        fun dispatch(code: Int) = listeners.toList().forEach { it(code) }
    }
}
