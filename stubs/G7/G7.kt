// Stands in for kotlinx.coroutines.channels.ProducerCoroutine under its renamed name (G7.u_2): the
// producer's scope, and its channel o (e = send).
package G7

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

class u_2(scope: ProducerScope<Any?>) : ProducerScope<Any?> by scope {
    @JvmField val o = Sender(scope.channel)

    class Sender(private val channel: SendChannel<Any?>) {
        suspend fun e(value: Any?) = channel.send(value)
    }
}
