// Stands in for kotlinx.coroutines.flow under renamed names: c_2 the callbackFlow builder (body,
// context, capacity, overflow; the body gets the real ProducerScope, so awaitClose works), p_2 the
// body of debounce (timeout selector and upstream), M_2 the scoped flow that runs it, S_2.h
// distinctUntilChanged; each hands on to the real operator.
package H7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class c_2(block: (Any?, Any?) -> Any?, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) :
    Flow<Any?> by callbackFlow<Any?>({ E7.B_2.run(block, this) })
        .buffer(capacity, onBufferOverflow).flowOn(context)

class p_2(@JvmField val timeoutMillis: (Any?) -> Any?, @JvmField val upstream: Flow<Any?>, completion: Continuation<Any?>?)

@OptIn(FlowPreview::class)
class M_2(body: p_2) : Flow<Any?> by body.upstream.debounce({ body.timeoutMillis(it) as Long })

object S_2 {
    @JvmStatic fun h(flow: Flow<Any?>): Flow<Any?> = flow.distinctUntilChanged()
}
