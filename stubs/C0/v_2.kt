// Stands in for Compose's PointerInputScope under a renamed name (C0.v_2): the pointer events
// (motion events) delivered to a gesture detector in order; closing ends the input.
package C0

import android.view.MotionEvent
import kotlinx.coroutines.channels.Channel

class v_2 {
    private val events = Channel<MotionEvent>(Channel.UNLIMITED)

    fun send(event: MotionEvent) { events.trySend(event) }
    fun close() { events.close() }

    /** awaitPointerEvent; null once the input is closed. */
    suspend fun awaitPointerEvent(): MotionEvent? = events.receiveCatching().getOrNull()
}
