// Stands in for Compose's LayoutNode (renamed) as far as placement callbacks need it: depth,
// layout state, pending flags, placement, its modifier chain (nodes.head) and its children.
package layout

import modifier.ModifierNode
import vector.NodeVector

enum class NodeLayoutState { Measuring, LookaheadMeasuring, LayingOut, LookaheadLayingOut, Idle }

open class TreeNode {
    class LayoutDelegate {
        @JvmField var layoutState = NodeLayoutState.Idle
    }

    /**
     * The modifier chain: [link] joins its nodes, sums the kinds after each and makes this layout
     * node their coordinates.
     */
    inner class Chain {
        @JvmField var head: ModifierNode? = null

        fun link(vararg nodes: ModifierNode) {
            var after = 0
            for (i in nodes.indices.reversed()) {
                after = after or nodes[i].kinds
                nodes[i].aggregateKinds = after
                nodes[i].child = nodes.getOrNull(i + 1)
                nodes[i].coordinator = this@TreeNode
            }
            head = nodes.firstOrNull()
        }
    }

    @JvmField var depth = 0
    @JvmField val layoutDelegate = LayoutDelegate()
    @JvmField val nodes = Chain()
    @JvmField var isDeactivated = false
    @JvmField var needsPositionDispatch = false
    @JvmField var measurePending = false
    @JvmField var layoutPending = false
    @JvmField var placed = false
    private val children = NodeVector(arrayOfNulls<TreeNode>(16))

    fun isMeasurePending() = measurePending

    fun isLayoutPending() = layoutPending

    fun isPlaced() = placed

    fun getChildren() = children

    /**
     * Unlike LayoutNode.insertAt, a child that already has a parent is accepted, not rejected.
     */
    fun add(child: TreeNode) {
        child.depth = depth + 1
        children.add(child)
    }
}
