// Stands in for Compose UI's MotionDurationScaleImpl (renamed J0.B0_2): n is its scale factor state,
// f sets it.
package J0

class B0_2 {
    @JvmField val n = ScaleFactor()

    class ScaleFactor {
        var value = 1f
            private set

        fun f(v: Float) {
            value = v
        }
    }
}
