// Stands in for kotlinx.coroutines' channel internals (renamed): BufferedChannel,
// ConflatedBufferedChannel, BufferOverflow and Channel.CHANNEL_DEFAULT_CAPACITY. The channels
// hand on to the real kotlinx Channel.
package channels

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

object ChannelDefaults {
    /** Capacity of a BUFFERED channel: the kotlinx system property, else 64. */
    @JvmField
    val defaultCapacity: Int =
        (System.getProperty(Channel.DEFAULT_BUFFER_PROPERTY_NAME)?.toIntOrNull() ?: 64).coerceIn(1, Int.MAX_VALUE - 1)
}

/** A channel that suspends senders when [capacity] elements wait (0: rendezvous, MAX_VALUE: unlimited). */
open class BufferedQueueChannel internal constructor(channel: Channel<Any?>) : Channel<Any?> by channel {
    constructor(capacity: Int) : this(Channel<Any?>(capacity))
}

/** A channel of [capacity] that never suspends senders: on overflow it drops by [overflow]. */
class OverflowQueueChannel(capacity: Int, overflow: BufferOverflow?) :
    BufferedQueueChannel(Channel<Any?>(checkCapacity(capacity, overflow), overflow!!))

private fun checkCapacity(capacity: Int, overflow: BufferOverflow?): Int {
    require(overflow != null && overflow != BufferOverflow.SUSPEND) { "This implementation does not support suspension for senders, use BufferedQueueChannel instead" }
    require(capacity >= 1) { "Buffered channel capacity must be at least 1, but $capacity was specified" }
    return capacity
}
