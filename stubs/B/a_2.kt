// Stands in for Compose's precondition helpers under a renamed name (B.a_2): c throws
// IllegalStateException (a failed checkPrecondition), a IllegalArgumentException (requirePrecondition).
package B

object a_2 {
    @JvmStatic fun c(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
