// Stands in for Compose runtime names as spelled in package `runtime`: the same composer and state.
package runtime

typealias GroupComposer = R.G_2
typealias IntStateHolder = R.e0_2

object ComposerKeys {
    @JvmField val EMPTY: Any = R.k.a
}
