// Stands in for Compose UI's Placeable helpers under a renamed name (G0.W_2): n the default layer block.
package G0

object W_2 {
    @JvmField val n: (Any?) -> Any? = { Unit }
}
