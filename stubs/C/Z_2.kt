// Stands in for a renamed Compose lambda class (C.Z_2) that dispatches on its kind. Kind 23 is the
// Recomposer's runner-job completion: the close cause (with a non-cancellation cause suppressed
// onto it) is stored and the state goes to ShutDown.
package C

import java.util.concurrent.CancellationException

class Z_2(private val kind: Int, private val a: Any?, private val b: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        23 -> {
            val recomposer = a as R.A0_2
            synchronized(recomposer.c) {
                recomposer.e = (b as Throwable?)?.apply {
                    (p1 as Throwable?)?.takeIf { it !is CancellationException }?.let { addSuppressed(it) }
                }
                recomposer.u.h(null, R.u0_2.ShutDown)
            }
            Unit
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
