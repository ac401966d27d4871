// Stand-in for kotlinx.coroutines' launch under a renamed name: Launcher.launch(scope, context,
// start, body, mask) launches a renamed coroutine body (mask bit 1 takes the empty context, bit 2
// the default start).
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

object Launcher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, body: (Any?, Any?) -> Any?, mask: Int): Job =
        E7.B_2.u(scope, context, start, body, mask)
}
