// Stands in for Compose's node helpers (renamed): the coordinator a modifier node reports,
// popping a delegate stack, and the depth order of the positioned-callback dispatcher.
package layout

import modifier.ModifierNode
import vector.NodeVector

object NodeUtils {
    @JvmStatic
    fun requireCoordinator(node: ModifierNode, kind: Int): Any =
        node.coordinator ?: throw IllegalStateException("Modifier node of kind $kind is not attached")

    /** The last node on [stack], or null when there is none. */
    @JvmStatic
    fun pop(stack: NodeVector?): ModifierNode? =
        if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1) as ModifierNode?
}

/** Deeper nodes first, then by identity hash, so the root sorts last. */
class NodeComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val depthDiff = (b as TreeNode).depth.compareTo((a as TreeNode).depth)
        return if (depthDiff != 0) depthDiff else a.hashCode().compareTo(b.hashCode())
    }

    companion object {
        @JvmField val INSTANCE = NodeComparator()
    }
}
