// Stands in for Compose animation-core under renamed names (v.*): c_2 Animatable (c its
// AnimationState, a clampToBounds), l_2 AnimationState (m its value), j AnimationScope (e its value,
// a its converter, f its velocity vector, a() cancelAnimation), d_2.s updateState, and
// TwoWayConverter (n converts a vector back to a value).
package v

class TwoWayConverter(@JvmField val n: Function1<Any?, Any?>)

class l_2(initial: Any?) {
    @JvmField val m: R.Y_2<Any?> = R.StateImpl(initial)
}

class c_2(initial: Float, private val lowerBound: Float, private val upperBound: Float) {
    @JvmField val c = l_2(initial)

    /** The current value. */
    fun d(): Any? = c.m.value

    /**
     * clampToBounds takes only Float here; Animatable clamps any converted type.
     */
    companion object {
        /** clampToBounds */
        @JvmStatic fun a(animatable: c_2, value: Any?): Any? =
            (value as Float).coerceIn(animatable.lowerBound, animatable.upperBound)
    }
}

class j(@JvmField val a: TwoWayConverter, initial: Any?, @JvmField var f: Any?) {
    @JvmField val e: R.Y_2<Any?> = R.StateImpl(initial)
    var isRunning = true
        private set

    /** cancelAnimation */
    fun a() {
        isRunning = false
    }
}

object d_2 {
    /** updateState: the state takes the scope's current value. */
    @JvmStatic fun s(scope: j, state: l_2) {
        state.m.value = scope.e.value
    }
}
