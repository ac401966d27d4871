// Stands in for DynamicAnimation's Choreographer frame callback (renamed): runs its task each frame.
package animation

import android.view.Choreographer

class FrameCallbackAdapter(private val task: Runnable) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = task.run()
}
