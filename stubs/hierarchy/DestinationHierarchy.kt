// Stand-in for NavDestination.hierarchy (androidx.navigation, renamed): a destination, then its
// parent graphs outwards.
package hierarchy

import nav.Destination

object DestinationHierarchy {
    @JvmStatic
    fun of(destination: Destination): Sequence<Destination> = generateSequence(destination) { it.parent }
}
