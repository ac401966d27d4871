// Stands in for kotlinx.coroutines' launch under another renamed name (as E7.B_2.u): launches a
// renamed coroutine body in [scope]; mask bit 1 takes the empty context, bit 2 the default start.
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, body: (Any?, Any?) -> Any?, mask: Int): Job =
        E7.B_2.u(scope, context, start, body, mask)
}
