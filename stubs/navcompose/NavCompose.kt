// Stand-in for navigation-compose internals (renamed): ComposableDestination (ComposeNavigator's
// Destination), HostedDestination (a dialog destination), HostEntry (the back stack entry the
// host shows), HostViewModel (BackStackEntryIdViewModel: the entry's saveable-state id, kept in its
// SavedStateHandle) and OwnerDisposeResult (the empty disposal of setLifecycleOwner's effect).
package navcompose

import androidx.lifecycle.SavedStateHandle
import java.util.UUID
import nav.Destination

open class ComposableDestination(id: Int) : Destination(id)

open class HostedDestination(id: Int) : Destination(id)

typealias HostEntry = nav.BackStackEntry

class HostViewModel(@JvmField val handle: SavedStateHandle) {
    val id: String = handle["SaveableStateHolder_BackStackEntryKey"] as String?
        ?: UUID.randomUUID().toString().also { handle["SaveableStateHolder_BackStackEntryKey"] = it }
}

class OwnerDisposeResult {
    fun dispose() {}
}
