// Stands in for Compose animation-core under renamed names: AnimState is AnimationState (value,
// velocity, frame times, running flag), VelocityVector is AnimationVector1D, AnimationMath holds
// Float.VectorConverter, AnimationState.copy and animateTo with the default spring.
package core

import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.exp

class VelocityVector(@JvmField var value: Float)

class AnimState(
    @JvmField val typeConverter: AnimationMath.Converter,
    initialValue: Any?,
    initialVelocity: VelocityVector?,
    @JvmField var lastFrameTimeNanos: Long,
    @JvmField var finishedTimeNanos: Long,
    @JvmField var isRunning: Boolean
) {
    /** The current value, read and written as valueState.value. */
    class Cell(@JvmField var value: Any?)

    @JvmField val valueState = Cell(initialValue)

    @JvmField val velocityVector: VelocityVector =
        initialVelocity ?: typeConverter.convertToVector(0f) as VelocityVector

    /** The defaults form: bit 4 of [mask] takes a zero velocity; frame times and the flag start unset. */
    constructor(converter: AnimationMath.Converter, initialValue: Any?, velocity: VelocityVector?, mask: Int) :
        this(converter, initialValue, if (mask and 4 != 0) null else velocity, Long.MIN_VALUE, Long.MIN_VALUE, false)
}

object AnimationMath {
    class Converter(@JvmField val convertToVector: (Any?) -> Any?, @JvmField val convertFromVector: (Any?) -> Any?)

    @JvmField
    val FLOAT_CONVERTER = Converter({ VelocityVector((it as Number).toFloat()) }, { (it as VelocityVector).value })

    /** A copy at [value]; bit 2 of [mask] keeps the state's velocity instead of [velocity]. */
    @JvmStatic
    fun copy(state: AnimState, value: Float, velocity: Float, mask: Int) = AnimState(
        state.typeConverter, value,
        VelocityVector(if (mask and 2 != 0) state.velocityVector.value else velocity),
        state.lastFrameTimeNanos, state.finishedTimeNanos, state.isRunning
    )

    // spring(): no bounce, medium-low stiffness (400), visibility threshold 0.5.
    private const val OMEGA = 20f
    private const val THRESHOLD = 0.5f

    /** Moves the state's value to [target] along a critically damped spring, one 16 ms frame at a time. */
    suspend fun animateTo(state: AnimState, target: Float) {
        var x = (state.valueState.value as Number).toFloat() - target
        var v = state.velocityVector.value
        state.isRunning = true
        try {
            while (abs(x) > THRESHOLD || abs(v) > THRESHOLD) {
                // Frames come from delay here, not the context's frame clock, and
                // finishedTimeNanos is never set, unlike Compose, which records it when the
                // animation ends.
                delay(16)
                val dt = 0.016f
                val c = v + OMEGA * x
                val e = exp(-OMEGA * dt)
                x = (x + c * dt) * e
                v = (c - OMEGA * (x / e)) * e
                state.valueState.value = x + target
                state.velocityVector.value = v
                state.lastFrameTimeNanos = if (state.lastFrameTimeNanos == Long.MIN_VALUE) 0 else state.lastFrameTimeNanos + 16_000_000
            }
            state.valueState.value = target
            state.velocityVector.value = 0f
        } finally {
            state.isRunning = false
        }
    }
}
