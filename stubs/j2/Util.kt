// Stands in for the media player's util classes (renamed): D_2 HandlerWrapper (a the handler,
// c posts), b_2 the foreground step of a background state update, f_2 ConditionVariable (c opens),
// I_2 the holder of a wake or Wi-Fi lock manager (f, an i3.D_2), and the network type observer:
// s_2 (a the executor, c sets the type and tells listeners), r its connectivity receiver,
// o_2 its telephony display-info callback that tells 5G NSA (10) from 4G (5).
package j2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class D_2(@JvmField val a: Handler) {
    fun c(task: Runnable): Boolean = a.post(task)
}

class b_2(private val holder: Any?, private val value: Any?, private val kind: Int) : Runnable {
    override fun run() {
        // kind 0 is the only kind the files build
        if (kind == 0) (holder as I0.x0_2).onBackgroundResult(value)
    }
}

class f_2 {
    @Volatile var isOpen = false
        private set

    /** Opens the condition; false when it was open already. */
    @Synchronized
    fun c(): Boolean {
        if (isOpen) return false
        isOpen = true
        (this as Object).notifyAll()
        return true
    }

    @Synchronized
    fun block() {
        while (!isOpen) (this as Object).wait()
    }
}

class I_2(@JvmField val f: Any?)

class s_2(@JvmField val a: Executor) {
    @JvmField val listeners = CopyOnWriteArrayList<(Int) -> Unit>()
    var networkType = 0
        private set

    /** What the receiver does with a broadcast (the app's task); null ignores broadcasts. */
    @JvmField var onBroadcast: ((r, Context) -> Runnable)? = null

    fun c(type: Int) {
        synchronized(this) {
            if (networkType == type) return
            networkType = type
        }
        for (listener in listeners) listener(type)
    }
}

class r(@JvmField val a: s_2) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        a.onBroadcast?.let { a.a.execute(it(this, context)) }
    }
}

class o_2(private val observer: s_2) : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
    override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) {
        val type = info.overrideNetworkType
        val is5gNsa = type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
            type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
        observer.c(if (is5gNsa) 10 else 5)
    }
}
