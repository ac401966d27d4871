/*
 * Wraps two different callbacks in one function object; the constructor used sets kind, and invoke
 * picks its body from it. Kind 0 ignores the argument and returns a new StatusBarRestorer built
 * from the flag and controller.
 */
package app.webview

import app.ui.callback.WebAppController

class EffectFactory private constructor(private val kind: Int, private val flag: Boolean, private val target: Any) : Function1<Any, Any> {
    constructor(flag: Boolean, target: WebAppController) : this(0, flag, target)
    constructor(target: c.i_2, flag: Boolean) : this(1, flag, target)

    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                val webController = target as WebAppController
                StatusBarRestorer(flag, webController)
            }
            else -> {
                // Kind 1 needs the argument to be a Z1.d_2, or the cast throws.
                val callback = target as c.i_2
                val owner = p1 as Z1.d_2
                callback.w(flag)
                c.c_2(owner, callback, 1)
            }
        }
    }
}
