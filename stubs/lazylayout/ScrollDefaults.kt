// Stands in for the lazy layout's scroll-delta constants (renamed): below THRESHOLD (in dp) a
// scroll delta between passes is not animated.
package lazylayout

object ScrollDefaults {
    const val THRESHOLD = 1f
}
