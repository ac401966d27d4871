package app.controller

import E7.y_2
import O.u1

/** Actions handed to semantics and buttons; kind 8 hides a sheet in a scope and reports it handled. */
class DispatchAction(private val kind: Int, private val scope: y_2, private val target: Any?) : () -> Boolean {
    override fun invoke(): Boolean {
        E7.B_2.u(scope, null, null, O.j0_2(target as u1, 1f, null), 3)
        return true
    }
}
