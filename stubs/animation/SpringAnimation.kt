// Stands in for DynamicAnimation's SpringAnimation and SpringForce (renamed): value and velocity
// stepped by a damped spring toward spring.finalPosition; pendingPosition (Float.MAX_VALUE when
// none) is a target set while running; endRequested skips to the end. setPropertyValue writes the
// value to the animated property. getHandler is this thread's FrameScheduler.
package animation

import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

class SpringAnimation(private val property: (Float) -> Unit) {
    @JvmField var value = 0f
    @JvmField var velocity = 0f
    @JvmField var lastFrameTime = 0L
    @JvmField var running = false
    @JvmField var endRequested = false
    @JvmField var pendingPosition = Float.MAX_VALUE
    @JvmField val spring = Spring()
    @JvmField val endListeners = ArrayList<Any?>()

    fun setPropertyValue(value: Float) = property(value)

    fun start(delayMs: Long = 0) {
        if (running) return
        running = true
        getHandler().add(this, delayMs)
    }

    /** Value and velocity after a step. */
    class MassState(@JvmField val value: Float, @JvmField val velocity: Float)

    /** A damped harmonic spring (stiffness 1500, damping ratio 0.5 by default). */
    class Spring {
        /**
         * Starts at 0 here; DynamicAnimation rejects an unset final position when the animation
         * starts.
         */
        @JvmField var finalPosition = 0.0
        @JvmField var stiffness = 1500.0
        @JvmField var dampingRatio = 0.5
        @JvmField var valueThreshold = 0.00075
        @JvmField var velocityThreshold = 0.00075 * 62.5

        /** Where a mass at [value] moving at [velocity] (per s) is after [deltaT] ms. */
        fun updateValues(value: Double, velocity: Double, deltaT: Long): MassState {
            val t = deltaT / 1000.0
            val w = sqrt(stiffness)
            val z = dampingRatio
            val x0 = value - finalPosition
            val x: Double
            val v: Double
            when {
                z > 1 -> {
                    val root = w * sqrt(z * z - 1)
                    val gPlus = -z * w + root
                    val gMinus = -z * w - root
                    val b = (gMinus * x0 - velocity) / (gMinus - gPlus)
                    val a = x0 - b
                    x = a * exp(gMinus * t) + b * exp(gPlus * t)
                    v = a * gMinus * exp(gMinus * t) + b * gPlus * exp(gPlus * t)
                }
                z == 1.0 -> {
                    val b = velocity + w * x0
                    val e = exp(-w * t)
                    x = (x0 + b * t) * e
                    v = (x0 + b * t) * e * -w + b * e
                }
                else -> {
                    val wd = w * sqrt(1 - z * z)
                    val b = (z * w * x0 + velocity) / wd
                    val e = exp(-z * w * t)
                    x = e * (x0 * cos(wd * t) + b * sin(wd * t))
                    v = x * -z * w + e * (-wd * x0 * sin(wd * t) + wd * b * cos(wd * t))
                }
            }
            return MassState((x + finalPosition).toFloat(), v.toFloat())
        }
    }

    companion object {
        private val handlers = ThreadLocal.withInitial { FrameScheduler() }

        @JvmStatic
        fun getHandler(): FrameScheduler = handlers.get()!!
    }
}
