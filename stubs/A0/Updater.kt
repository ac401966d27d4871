// Stands in for the node updater step under a renamed name (A0.a_2.t): writes the key hash into
// the current node, then runs the follow-up update.
package A0

object a_2 {
    @JvmStatic fun t(hash: Int, composer: R.G_2, setHash: I0.e_2, composer2: R.G_2, update: I0.d_2) {
        R.q_2.B(composer, hash, setHash)
        R.q_2.x(composer2, update)
    }
}
