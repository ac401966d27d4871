// Stands in for Compose runtime names as spelled in package `composeruntime`: the same composer
// and state.
package composeruntime

typealias GroupComposer = R.G_2
typealias IntStateHolder = R.e0_2

object ComposerMarkers {
    @JvmField val EMPTY: Any = R.k.a
}
