// Stands in for a renamed selection state and the tracker that follows it.
package selection

interface SelectionState

class SelectionTracker(@JvmField val selection: SelectionState)
