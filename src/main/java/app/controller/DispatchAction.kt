package app.controller

import O.u1
import kotlinx.coroutines.CoroutineScope

/** Actions handed to semantics and buttons; kind 8 hides a sheet in a scope and reports it handled. */
class DispatchAction(private val kind: Int, private val scope: CoroutineScope, private val target: Any?) : () -> Boolean {
    override fun invoke(): Boolean {
        E7.B_2.u(scope, null, null, O.j0_2(target as u1, 1f, null), 3)
        // Always reports handled, whatever the launched work does.
        return true
    }
}
