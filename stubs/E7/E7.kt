// Stands in for kotlinx.coroutines under renamed names: y_2 CoroutineScope, o_2 ContextScope, e0_2 Job
// (z invokeOnCompletion, g cancel), i_2 CancellableContinuation (C resumeUndispatched), and B_2 the
// builders (a MainScope, u launch, g coroutineScope), which run the renamed bodies (k7.i_2) in the
// real coroutines.
package E7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

interface y_2 : CoroutineScope

class o_2(override val coroutineContext: CoroutineContext) : y_2

class e0_2(job: Job) : Job by job {
    fun z(handler: (Throwable?) -> Any?): DisposableHandle = invokeOnCompletion { handler(it) }

    fun g(cause: CancellationException?) = cancel(cause)
}

class i_2(private val continuation: CancellableContinuation<Unit>) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun C(dispatcher: F7.d_2) = with(continuation) { dispatcher.resumeUndispatched(Unit) }
}

object B_2 {
    @JvmStatic fun a() = o_2(MainScope().coroutineContext)

    /** launch with its default mask: bit 1 takes the empty context, bit 2 the default start. */
    @JvmStatic fun u(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: (Any?, Any?) -> Any?, mask: Int) =
        e0_2(scope.launch(
            if (mask and 1 != 0) EmptyCoroutineContext else context!!,
            if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!
        ) { run(block, o_2(coroutineContext)) })

    @JvmStatic suspend fun g(block: (Any?, Any?) -> Any?): Any? = coroutineScope { run(block, o_2(coroutineContext)) }

    /** Runs a body with its receiver inside the calling coroutine. */
    internal suspend fun run(block: (Any?, Any?) -> Any?, receiver: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c: Continuation<Any?> -> block(receiver, c) }
}
