/*
 * A suspend function value that wraps the activity's network observer in a NetworkStatusProducer,
 * builds a flow from it with the H7 helpers, and collects that flow with a kind-0 StateCollector
 * bound to the activity.
 */
package app.ui.callback

import com.web2native.MainActivity
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow

class NetworkFlowCollector(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no network observer there is nothing to collect.
        val observer = activity.networkObserver ?: return
        val upstream = H7.c_2(NetworkStatusProducer(observer, null), EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
        val flow = H7.S_2.h(H7.M_2(H7.p_2(A7.p_2(22), upstream, null)))
        flow?.collect(StateCollector(0, activity))
    }
}
