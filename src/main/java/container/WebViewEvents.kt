package container

/** The page's event bus: codes go through [dispatcher] to whoever listens. */
class WebViewEvents {
    val dispatcher = Dispatcher()

    class Dispatcher {
        val listeners = ArrayList<(Int) -> Unit>()

        /** Dispatches [code] to every listener. */
        fun l(code: Int) = listeners.toList().forEach { it(code) }
    }
}
