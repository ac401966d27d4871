// Stands in for androidx.compose.runtime (AAR only): the real names used as source, joined with
// the renamed ones (R.G_2 composer, R.Y_2 state, R.y_2 effect result) so both sides share objects.
// Composable functions are plain functions; they find their composer in R.G_2.current.
package androidx.compose.runtime

import R.G_2

typealias Composer = R.G_2
typealias State<T> = R.V0_2<T>
typealias MutableState<T> = R.Y_2<T>
typealias DisposableEffectResult = R.y_2
typealias MutableIntState = R.e0_2

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.BINARY)
annotation class Composable

/** The composer of the running composition. */
val currentComposer: G_2 get() = G_2.currentComposer

fun <T> mutableStateOf(value: T): MutableState<T> = R.StateImpl(value)

/** Remembers [calculation]'s value in this position's slot; [keysChanged] forces a new one. */
@PublishedApi internal fun <T> rememberAt(keysChanged: Boolean, calculation: () -> T): T {
    val composer = currentComposer
    val old = composer.N()
    if (!keysChanged && old !== R.k.a) {
        @Suppress("UNCHECKED_CAST")
        return old as T
    }
    val value = calculation()
    composer.j0(value)
    return value
}

fun <T> remember(calculation: () -> T): T = rememberAt(false, calculation)
fun <T> remember(key1: Any?, calculation: () -> T): T = rememberAt(currentComposer.h(key1), calculation)
fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T =
    rememberAt(currentComposer.h(key1) or currentComposer.h(key2), calculation)
fun <T> remember(key1: Any?, key2: Any?, key3: Any?, calculation: () -> T): T =
    rememberAt(currentComposer.h(key1) or currentComposer.h(key2) or currentComposer.h(key3), calculation)
fun <T> remember(vararg keys: Any?, calculation: () -> T): T {
    var changed = false
    for (key in keys) changed = changed or currentComposer.h(key)
    return rememberAt(changed, calculation)
}

/** Scope of a DisposableEffect's body. */
class DisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult =
        R.y_2 { onDisposeEffect() }
}

private class EffectSlot(val keys: List<Any?>, val result: R.y_2?) : G_2.Disposer {
    override fun dispose() {
        result?.a()
    }
}

/**
 * Runs [effect] on the first composition and when [keys] change, disposing the previous result
 * first; the last result is disposed when the composition is. The body may return any
 * DisposableEffectResult (R.y_2); other results are kept without a dispose step.
 */
fun DisposableEffect(vararg keys: Any?, effect: DisposableEffectScope.() -> Any?) {
    val composer = currentComposer
    val old = composer.N() as? EffectSlot
    val keyList = keys.toList()
    if (old != null && old.keys == keyList) return
    if (old != null) {
        old.dispose()
        composer.effects.remove(old)
    }
    val slot = EffectSlot(keyList, effect(DisposableEffectScope()) as? R.y_2)
    composer.j0(slot)
    composer.effects.add(slot)
}

/** Runs [block] in a coroutine on the main thread, started again when [key1] changes and cancelled then or when the composition ends. */
@Suppress("UNCHECKED_CAST")
fun LaunchedEffect(key1: Any?, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
    runtime.ComposeEffects.launchedEffect(currentComposer, key1, block as (Any?, Any?) -> Any?)

/** A value provided down the composition, with a default. */
open class CompositionLocal<T>(private val default: () -> T) {
    fun defaultValue(): T = default()
}

class ProvidableCompositionLocal<T>(default: () -> T) : CompositionLocal<T>(default)
