// Stands in for Compose's SnapshotStateList (androidx.compose.runtime.snapshots, renamed g0.p_2):
// a mutable list the screen reads. Callers declare and cast it bare, so it takes no type argument.
package g0

/**
 * A plain ArrayList whose changes nothing observes, unlike Compose's SnapshotStateList, whose
 * writes make its readers recompose.
 */
class p_2 : ArrayList<Any?>()
