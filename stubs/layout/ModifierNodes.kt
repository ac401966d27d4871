// Stands in for Compose's DelegatingNode and GlobalPositionAwareModifierNode (renamed).
package layout

import modifier.ModifierNode

/** A node that hands work to delegates: [delegate] heads their list, newest first, linked by child. */
open class DelegatingModifierNode(kinds: Int) : ModifierNode(kinds) {
    @JvmField var delegate: ModifierNode? = null

    /** Delegates are laid out by the coordinator of the node that delegates to them. */
    override var coordinator: Any? = null
        set(value) {
            field = value
            var node = delegate
            while (node != null) {
                node.coordinator = value
                node = node.child
            }
        }

    /**
     * No attach step runs here, unlike Compose, which attaches the delegate when this node is
     * attached.
     */
    fun <T : ModifierNode> delegate(node: T): T {
        node.child = delegate
        node.aggregateKinds = node.kinds or (delegate?.aggregateKinds ?: 0)
        node.coordinator = coordinator
        delegate = node
        kinds = kinds or node.kinds
        aggregateKinds = aggregateKinds or node.kinds
        return node
    }
}

/** Told its coordinates once its layout node is placed (kind bit 0x100). */
interface PositionAwareNode {
    fun onPositioned(coordinates: Any)
}
