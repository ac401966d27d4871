/*
 * Runs a producer body that bridges ConnectivityManager callbacks into a channel. It registers a
 * default-network callback and forwards each event as a NetworkCheckerToggle. It then suspends in
 * awaitClose until the flow closes, and that closing unregisters the callback.
 */
package app.ui.callback

import android.net.ConnectivityManager
import android.net.Network
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The body of the network status flow: sends each change of the default network from [observer]
 * until the flow closes, then unregisters.
 */
class NetworkStatusProducer(private val observer: ConnectivityManager, completion: Any?) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val body: suspend ProducerScope<Any?>.() -> Unit = {
            val callback = object : ConnectivityManager.NetworkCallback() {
                // trySend does not suspend, because these callbacks run outside the coroutine; if
                // the channel is closed or full, the event is dropped.
                override fun onAvailable(network: Network) { trySend(NetworkCheckerToggle.AVAILABLE) }
                override fun onLost(network: Network) { trySend(NetworkCheckerToggle.LOST) }
                override fun onUnavailable() { trySend(NetworkCheckerToggle.UNAVAILABLE) }
            }
            observer.registerDefaultNetworkCallback(callback)
            awaitClose { observer.unregisterNetworkCallback(callback) }
        }
        // Starts the body on the calling thread without dispatch, returning COROUTINE_SUSPENDED
        // while awaitClose waits.
        return body.startCoroutineUninterceptedOrReturn(scope as ProducerScope<Any?>, continuation as Continuation<Unit>)
    }
}
