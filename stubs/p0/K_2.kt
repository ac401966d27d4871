// Stands in for Compose UI's GraphicsLayerScope under a renamed name (p0.K_2): a layer of a size
// and density; f sets scaleY, g the transform origin (two floats packed in a Long).
package p0

class K_2(@JvmField val width: Float, @JvmField val height: Float, @JvmField val density: Float) {
    @JvmField var scaleY = 1f
    /**
     * Starts at 0L, the top-left corner; Compose's layer scope starts at TransformOrigin.Center.
     */
    @JvmField var transformOrigin = 0L

    fun f(value: Float) { scaleY = value }
    fun g(origin: Long) { transformOrigin = origin }
}
