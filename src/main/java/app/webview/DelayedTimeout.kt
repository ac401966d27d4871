package app.webview

import app.ui.callback.WebAppController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay

/** Waits out the rest of the debounce time, then finishes loading unless that already happened. */
class DelayedTimeout(private val remaining: Long, private val host: WebAppController, completion: Continuation<Any?>?) : SuspendTask(completion) {
    /**
     * Each start gets a fresh task carrying the same remaining time and host.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = DelayedTimeout(remaining, host, completion)

    override suspend fun work() {
        delay(remaining)
        // A load that has already finished has cleared the flag, so the wait then ends without
        // doing anything.
        if (AppActions.timerActive) {
            AppActions.timerActive = false
            AppActions.finishLoading(host)
        }
    }
}
