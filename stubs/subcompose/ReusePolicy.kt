// Stands in for Compose's SubcomposeSlotReusePolicy and its SlotIdsSet (renamed).
package subcompose

import scatter.OrderedSet

class SlotIdSet(@JvmField val set: OrderedSet = OrderedSet()) {
    fun remove(slotId: Any?) = set.remove(slotId)
}

interface ReusePolicy {
    /** Drops from [slotIds] the slots not worth keeping for reuse. */
    fun removeStaleEntries(slotIds: SlotIdSet)

    fun areEquivalent(o1: Any?, o2: Any?): Boolean
}
