// Stands in for Material3's predictive-back sheet helpers under a renamed name (O.r0_2): d and e
// the scaleX and scaleY a back gesture's progress gives a layer of that size (it shrinks by up to
// 48 dp in width and 24 dp in height), c the transform origin (0.5, 0) they scale about.
package O

import p0.K_2

object r0_2 {
    @JvmField val c: Long = (0.5f.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)

    @JvmStatic fun d(scope: K_2, progress: Float) = scale(scope.width, 48f * scope.density, progress)
    @JvmStatic fun e(scope: K_2, progress: Float) = scale(scope.height, 24f * scope.density, progress)

    private fun scale(size: Float, maxShrink: Float, progress: Float) =
        if (size.isNaN() || size == 0f) 1f else 1f - minOf(maxShrink, size) * progress / size
}
