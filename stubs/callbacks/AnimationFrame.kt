// Stands in for a library's animation-frame dispatcher (renamed): frame callbacks posted to it run
// together, each once, with the frame time, when the frame is dispatched.
package callbacks

import android.view.Choreographer

class AnimationFrame {
    private val callbacks = ArrayList<Choreographer.FrameCallback>()

    fun post(callback: Choreographer.FrameCallback) {
        synchronized(callbacks) { callbacks.add(callback) }
    }

    companion object {
        /** Runs the callbacks posted so far with the current time (ns); ones posted meanwhile wait. */
        @JvmStatic
        fun dispatch(frame: AnimationFrame) {
            val due = synchronized(frame.callbacks) { ArrayList(frame.callbacks).also { frame.callbacks.clear() } }
            val now = System.nanoTime()
            for (callback in due) callback.doFrame(now)
        }
    }
}
