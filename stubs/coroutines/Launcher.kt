// Stand-in for kotlinx.coroutines' launch under its renamed names: Scope is CoroutineScope,
// StartMode CoroutineStart, and Launcher.launch(scope, context, start, body, mask) launches a
// renamed coroutine body (mask bit 1 takes the empty context, bit 2 the default start).
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias Scope = CoroutineScope

typealias StartMode = CoroutineStart

object Launcher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, body: (Any?, Any?) -> Any?, mask: Int): Job =
        scope.launch(
            if (mask and 1 != 0) EmptyCoroutineContext else context!!,
            if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!,
        ) { E7.B_2.run(body, E7.o_2(coroutineContext)) }
}
