// Stands in for Compose's rememberComposableLambda under a renamed name (b0.j.d): the composer
// never skips, so the lambda is used as it is.
package b0

object j {
    @JvmStatic fun <T> d(key: Int, block: T, composer: R.G_2): T = block
}
