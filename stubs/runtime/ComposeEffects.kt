// Stands in for Compose's collectAsState and LaunchedEffect (renamed), in the composer of R.G_2:
// each keeps a coroutine on the main thread for its position, started again when its key (the
// flow, or the effect key) changes and cancelled when the key changes or the composition ends.
package runtime

import androidx.compose.runtime.mutableStateOf
import coroutines.Launcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object ComposeEffects {
    private class Running(val key: Any?, val value: Any?, val job: Job) : R.G_2.Disposer {
        override fun dispose() = job.cancel()
    }

    /** The slot at this position, started by [start] again when [key] is not the one it was started for. */
    private fun keep(composer: GroupComposer, key: Any?, start: () -> Pair<Any?, Job>): Any? {
        val old = composer.rememberedValue() as? Running
        if (old != null && old.key == key) return old.value
        old?.let { it.dispose(); composer.effects.remove(it) }
        val (value, job) = start()
        val running = Running(key, value, job)
        composer.updateRememberedValue(running)
        composer.effects.add(running)
        return value
    }

    /** collectAsState: a state holding the flow's latest value. */
    @JvmStatic
    fun collectAsState(flow: StateFlow<*>, composer: GroupComposer): ValueState = keep(composer, flow) {
        val state = mutableStateOf<Any?>(flow.value)
        // Starts at once in a new Main scope; Compose launches only after the composition applies,
        // in its own context.
        state to CoroutineScope(Dispatchers.Main).launch { flow.collect { state.value = it } }
    } as ValueState

    /** LaunchedEffect(key): runs the coroutine body [effect]. */
    @JvmStatic
    fun launchedEffect(composer: GroupComposer, key: Any?, effect: (Any?, Any?) -> Any?) {
        keep(composer, key) { null to Launcher.launch(CoroutineScope(Dispatchers.Main), null, null, effect, 3) }
    }
}
