// Stands in for Compose UI's node helpers under a renamed name (I0.k): n invalidates a semantics
// node's semantics.
package I0

object k {
    @JvmStatic fun n(node: P.V_2) {
        node.invalidations++
    }
}
