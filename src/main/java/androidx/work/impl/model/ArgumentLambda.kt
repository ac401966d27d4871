/*
 * Turns one argument into a result by integer kind: WorkSpec queries on a DatabaseConnection,
 * Context unwrapping, Destination graph lookups, view models built from InitializerExtras, fade
 * enter and exit transitions, and fanning a value out to the snapshot observers. Each instance
 * holds only its kind, so one object can serve wherever a (Any?) -> Any? is expected.
 * CapturingLambda's kind 8 uses ArgumentLambda(20) as the step function of a generateSequence that
 * walks start destinations.
 */
package androidx.work.impl.model

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.lifecycle.b0_2
import androidx.work.impl.utils.PreferenceUtils
import animation.SpecFactory
import database.DatabaseConnection
import entries.EntryDefaults
import entries.MapEntry
import extras.InitializerExtras
import hierarchy.DestinationHierarchy
import maps.MapWrapper
import nav.BackStackEntry
import nav.ControllerViewModel
import nav.Destination
import nav.DestinationGraph
import navcompose.ComposableDestination
import navcompose.HostViewModel
import navcompose.HostedDestination
import navcore.StateViewModel
import snapshot.SnapshotFrame
import snapshot.SnapshotGlobals
import transitions.ContentTransitionScope
import transitions.FadeTransitions

/**
 * Single-argument function object selected by kind; the branch casts the argument to the type it
 * expects, and any kind above 28 reads a Destination's id.
 */
class ArgumentLambda(
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    /**
     * The argument is cast inside the chosen branch, so a wrong type throws ClassCastException and
     * null fails any cast to a non-null type; a negative kind reaches the else branch just like
     * one above 28.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 7 hand the connection to a WorkSpecDao_Impl query and return its result
            // unchanged.
            0 -> WorkSpecDao_Impl.getAllUnfinishedWork(value as DatabaseConnection)
            1 -> WorkSpecDao_Impl.getAllWorkSpecIds(value as DatabaseConnection)
            2 -> WorkSpecDao_Impl.getRunningWork(value as DatabaseConnection)
            3 -> WorkSpecDao_Impl.getScheduledWork(value as DatabaseConnection)
            4 -> WorkSpecDao_Impl.hasUnfinishedWork(value as DatabaseConnection)
            5 -> WorkSpecDao_Impl.resetScheduledState(value as DatabaseConnection)
            6 -> WorkSpecDao_Impl.pruneFinishedWorkWithZeroDependentsIgnoringKeepForAtLeast(value as DatabaseConnection)
            7 -> WorkSpecDao_Impl.countNonFinishedContentUriTriggerWorkers(value as DatabaseConnection)
            8 -> PreferenceUtils.a(value as Long)
            9 -> {
                value as Resources
                // Any Resources yields true; the cast still rejects every other type.
                true
            }
            10 -> MapWrapper(value as Map<*, *>)
            // Identity: returns the argument itself, null included.
            11 -> value
            12 -> {
                // Notify every registered observer while holding the lock.
                synchronized(SnapshotGlobals.lock) {
                    val observers: Any = SnapshotGlobals.observers
                    // Size and elements are both read while the lock is held, so code that changes
                    // observers under the same lock cannot alter the list mid-loop. Each observer
                    // gets the same value in list order; one that throws stops the rest, and the
                    // lock is released as the block exits.
                    val size = (observers as Collection<*>).size
                    for (index in 0 until size) {
                        @Suppress("UNCHECKED_CAST")
                        ((observers as List<*>)[index] as (Any?) -> Any?).invoke(value)
                    }
                }
                Unit
            }
            13 -> {
                value as SnapshotFrame
                SnapshotGlobals.defaultCallback
                Unit
            }
            14 -> {
                val entry: MapEntry = value as MapEntry
                EntryDefaults.empty
                entry.key.toString()
            }
            15 -> {
                value as MapEntry
                true
            }
            16 -> {
                val context: Context = value as Context
                // Steps one level down a wrapper chain; a Context that is not a ContextWrapper
                // yields null. Kind 17 does exactly the same.
                if (context is ContextWrapper) context.baseContext else null
            }
            17 -> {
                val context: Context = value as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            18 -> {
                value as InitializerExtras
                ControllerViewModel()
            }
            19 -> (value as Destination).parent
            20 -> {
                val destination: Destination = value as Destination
                if (destination is DestinationGraph) {
                    // A graph yields its start destination node, any other destination null; as a
                    // generateSequence step this stops at the first non-graph, e.g. root -> graphA
                    // -> screenX ends at screenX.
                    val graphCore = destination.graphCore
                    graphCore.findNode(graphCore.startDestinationId)
                } else {
                    null
                }
            }
            21 -> HostViewModel(b0_2.b(value as InitializerExtras))
            22 -> {
                value as ContentTransitionScope
                FadeTransitions.enter(SpecFactory.create(700, 6, null))
            }
            23 -> {
                // The target state must be a BackStackEntry whose destination is a
                // ComposableDestination, otherwise a cast throws; the branch then returns null.
                val target = ((value as ContentTransitionScope).targetState() as BackStackEntry).destination
                val destination: ComposableDestination = target as ComposableDestination
                Destination.classTag
                // Walk the hierarchy; neither destination type contributes a result here.
                val ancestors = DestinationHierarchy.of(destination).iterator()
                while (ancestors.hasNext()) {
                    val ancestor: Destination = ancestors.next() as Destination
                    if (ancestor is ComposableDestination) {
                        continue
                    }
                    if (ancestor is HostedDestination) {
                    }
                }
                null
            }
            24 -> {
                value as ContentTransitionScope
                FadeTransitions.exit(SpecFactory.create(700, 6, null))
            }
            25 -> (value as BackStackEntry).key
            26 -> StateViewModel(b0_2.b(value as InitializerExtras))
            27 -> {
                val destination: Destination = value as Destination
                val parent: DestinationGraph? = destination.parent
                // Yields the parent only when this destination is its parent's start destination:
                // parent start id 5 with own id 5 gives the parent, own id 7 gives null, and no
                // parent gives null. Kind 28 is identical.
                if (parent != null && parent.graphCore.startDestinationId == destination.core.id) parent else null
            }
            28 -> {
                val destination: Destination = value as Destination
                val parent: DestinationGraph? = destination.parent
                if (parent != null && parent.graphCore.startDestinationId == destination.core.id) parent else null
            }
            else -> (value as Destination).core.id
        }
    }
}
