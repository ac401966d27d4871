// Stands in for Compose's Android frame clock (renamed): callbacks waiting for the next frame are
// handed its time (ns) when the posted frame task runs onFrame.
package ui

class FrameClock {
    private val awaiters = ArrayList<(Long) -> Unit>()

    fun withFrame(callback: (Long) -> Unit) {
        synchronized(awaiters) { awaiters.add(callback) }
    }

    fun onFrame() {
        // Compose uses Choreographer's frame time.
        val frameTime = System.nanoTime()
        val due = synchronized(awaiters) { awaiters.toList().also { awaiters.clear() } }
        for (callback in due) callback(frameTime)
    }
}
