// Stands in for kotlinx.coroutines' builders under renamed names (E7.B_2: u launch, g
// coroutineScope), which run the renamed bodies (k7.i_2) in the real coroutines.
package E7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object B_2 {
    /** launch with its default mask: bit 1 takes the empty context, bit 2 the default start. */
    @JvmStatic fun u(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: (Any?, Any?) -> Any?, mask: Int) =
        scope.launch(
            if (mask and 1 != 0) EmptyCoroutineContext else context!!,
            if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!
        ) { run(block, this) }

    @JvmStatic suspend fun g(block: (Any?, Any?) -> Any?): Any? = coroutineScope { run(block, this) }

    /** Runs a body with its receiver inside the calling coroutine. */
    internal suspend fun run(block: (Any?, Any?) -> Any?, receiver: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c: Continuation<Any?> -> block(receiver, c) }
}
