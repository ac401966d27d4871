// Stands in for Compose's Modifier.Node (renamed): its kind bits, the kinds of it and the nodes
// after it (aggregateKinds), the next node (child) and the coordinator it is laid out by.
package modifier

open class ModifierNode(@JvmField var kinds: Int) {
    @JvmField var aggregateKinds = kinds
    @JvmField var child: ModifierNode? = null
    open var coordinator: Any? = null
}
