package app.compose

import app.ui.callback.StatefulComposable

/** The block a restart scope runs to compose its group again; [kind] names the composable. */
class RestartLambda(private val flags: Int, private val kind: Int, private val target: Any) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (kind) {
            // Only kind 7 is handled, and any other kind throws. flags or 1 sets the lowest bit
            // before the value is passed on.
            7 -> (target as StatefulComposable).content(R.q_2.D(flags or 1), composer as R.G_2)
            else -> throw IllegalArgumentException("kind $kind")
        }
        return Unit
    }
}
