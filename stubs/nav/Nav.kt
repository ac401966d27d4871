// Stand-in for androidx.navigation's internals (renamed): Destination (NavDestination, its impl
// holding the id as core), DestinationGraph (NavGraph, its impl as graphCore), BackStackEntry
// (NavBackStackEntry: destination and key), NavigationController (NavHostController; its impl
// as controllerImpl holds the graph, back stack and host lifecycle), NavigationOptionsBuilder
// (NavOptionsBuilder) and ControllerViewModel (NavControllerViewModel).
package nav

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.UUID

open class Destination(id: Int) {
    @JvmField val core = Core(id)
    @JvmField var parent: DestinationGraph? = null

    class Core(@JvmField val id: Int)

    companion object {
        @JvmField val classTag = Destination::class.java
    }
}

open class DestinationGraph(id: Int) : Destination(id) {
    @JvmField val graphCore = GraphCore(this)

    class GraphCore(private val graph: DestinationGraph) {
        private val nodes = LinkedHashMap<Int, Destination>()
        @JvmField var startDestinationId = 0

        /** addDestination: the node becomes this graph's child. */
        fun add(node: Destination) {
            // No checks here; NavGraph's addDestination rejects an id of 0 without a route, the
            // graph's own id, and a node already in another graph.
            nodes[node.core.id] = node
            node.parent = graph
        }

        fun findNode(id: Int): Destination? = nodes[id]
    }

    companion object {
        @JvmField val graphTag = DestinationGraph::class.java
    }
}

class BackStackEntry(@JvmField val destination: Destination, @JvmField val key: String = UUID.randomUUID().toString())

class NavigationController {
    @JvmField val controllerImpl = Impl()

    class Impl {
        @JvmField var graph: DestinationGraph? = null
        @JvmField val backStack = ArrayList<BackStackEntry>()
        @JvmField var lifecycleOwner: LifecycleOwner? = null
        /** The state of the host's lifecycle, as last seen by the observer. */
        @JvmField var hostLifecycleState = Lifecycle.State.INITIALIZED
        @JvmField val lifecycleObserver = LifecycleEventObserver { _, event -> hostLifecycleState = event.targetState }

        fun rootGraph(): DestinationGraph = checkNotNull(graph) { "You must call setGraph() before calling getGraph()" }

        fun currentDestination(): Destination? = backStack.lastOrNull()?.destination
    }
}

class NavigationOptionsBuilder {
    @JvmField val transitions = Transitions()
    @JvmField var popUpToId = -1
    @JvmField var saveState = false

    class Transitions {
        @JvmField var enterId = -1
        @JvmField var exitId = -1
    }
}

/** Keeps the view-model stores of back stack entries by entry key. */
class ControllerViewModel {
    @JvmField val stores = HashMap<String, Any?>()
}
