// Stands in for Compose runtime functions as spelled in package `composeruntime` (the same
// composer and state as R.*): rememberUpdatedState, derivedStateOf, rememberCoroutineScope,
// DisposableEffect, the structural-equality policy, and State as ValueState.
package composeruntime

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

typealias ValueState<T> = R.V0_2<T>

object RuntimeSentinel {
    /** SnapshotMutationPolicy structuralEqualityPolicy(): values compare with equals. */
    @JvmField val structuralEquality: Any = "structuralEquality"
}

object RuntimeFunctions {
    /** rememberUpdatedState: a state kept at this position that always holds the latest [value]. */
    @JvmStatic
    fun rememberUpdatedState(value: Any?, composer: GroupComposer): ValueState<Any?> {
        var state = composer.rememberedValue()
        if (state === ComposerMarkers.EMPTY) {
            state = mutableStateOf(value)
            composer.updateRememberedValue(state)
        }
        @Suppress("UNCHECKED_CAST")
        return (state as MutableState<Any?>).also { it.value = value }
    }

    /** derivedStateOf: a state whose value is [calculation]'s result, worked out on each read. */
    @JvmStatic
    fun derivedStateOf(policy: Any?, calculation: Function0<*>): ValueState<Any?> = object : R.V0_2<Any?> {
        // Recomputes on every read and ignores [policy], unlike Compose, which caches the result
        // until a state it read changes.
        override val value: Any? get() = calculation()
    }

    /** rememberCoroutineScope's scope: main-thread work that one failure does not cancel. */
    @JvmStatic
    fun createCoroutineScope(composer: GroupComposer): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** DisposableEffect(key1, key2, effect) in [composer]'s composition. */
    @JvmStatic
    fun disposableEffect(key1: Any?, key2: Any?, effect: Function1<Any?, Any?>, composer: GroupComposer) =
        DisposableEffect(key1, key2, effect = effect)
}
