// Stands in for Compose's FontWeight under a renamed name (V0.k; k.p a bold weight).
package V0

class k(val weight: Int) {
    override fun toString() = "w$weight"

    companion object {
        @JvmField val p = k(700)
    }
}
