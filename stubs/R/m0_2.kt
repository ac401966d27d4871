// Stands in for the Compose runtime's precondition helper under a renamed name (R.m0_2): b throws
// IllegalStateException.
package R

object m0_2 {
    @JvmStatic fun b(message: String): Nothing = throw IllegalStateException(message)
}
