// Stands in for WorkManager's greedy-scheduler TimeLimiter (AAR-only): track posts a timeout on
// [handler]; when it fires (a, the posted task) the launcher stops the work with reason 8
// (timeout); cancel drops a pending timeout.
package androidx.work.impl.background.greedy

import android.os.Handler
import androidx.work.impl.StartStopToken

class TimeLimiter(private val launcher: Launcher, private val handler: Handler, private val timeoutMs: Long) {
    private val tracked = HashMap<StartStopToken, Runnable>()

    fun interface Launcher {
        fun stopWork(token: StartStopToken, reason: Int)
    }

    fun track(token: StartStopToken) {
        val timeout = Runnable { a(this, token) }
        synchronized(tracked) { tracked.put(token, timeout) }?.let(handler::removeCallbacks)
        handler.postDelayed(timeout, timeoutMs)
    }

    fun cancel(token: StartStopToken) {
        synchronized(tracked) { tracked.remove(token) }?.let(handler::removeCallbacks)
    }

    companion object {
        @JvmStatic
        fun a(limiter: TimeLimiter, token: StartStopToken) {
            synchronized(limiter.tracked) { limiter.tracked.remove(token) }
            limiter.launcher.stopWork(token, 8)
        }
    }
}
