// Stands in for DynamicAnimation's AnimationHandler (renamed): the running spring animations of
// this thread (a finished one leaves null until listDirty compacts the list), their delayed start
// times, the duration scale, and holders of itself, the Choreographer and (API 33+) the duration
// scale listener. frameTask (the app's frame step) runs on each posted frame.
package animation

import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.view.Choreographer

class FrameScheduler {
    /** A field that holds one object, as the decompiled handler keeps its parts. */
    class Slot(@JvmField var value: Any?)

    @JvmField val holder = Slot(this)
    @JvmField val animations = ArrayList<SpringAnimation?>()
    @JvmField val delayedStartTimes = HashMap<SpringAnimation, Long>()
    @JvmField var listDirty = false
    @JvmField var durationScale = 1f
    @JvmField val durationScaleListenerHolder = Slot(null)
    @JvmField val choreographerHolder = Slot(Choreographer.getInstance())
    lateinit var frameTask: Runnable

    /** Starts stepping [animation] (after [delayMs]); the first one posts a frame. */
    fun add(animation: SpringAnimation, delayMs: Long) {
        if (animations.isEmpty()) {
            (choreographerHolder.value as Choreographer).postFrameCallback(FrameCallbackAdapter(frameTask))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                durationScale = ValueAnimator.getDurationScale()
                val listener = ValueAnimator.DurationScaleChangeListener { durationScale = it }
                durationScaleListenerHolder.value = listener
                ValueAnimator.registerDurationScaleChangeListener(listener)
            }
        }
        if (!animations.contains(animation)) animations.add(animation)
        if (delayMs > 0) delayedStartTimes[animation] = SystemClock.uptimeMillis() + delayMs
    }
}
