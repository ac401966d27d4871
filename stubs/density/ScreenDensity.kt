// Stands in for Compose's Density (renamed): converts dp to pixels.
package density

interface ScreenDensity {
    val density: Float

    fun toPx(dp: Float): Float = dp * density
}
