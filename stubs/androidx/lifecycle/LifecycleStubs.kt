// Stand-in for androidx.lifecycle:lifecycle-runtime and lifecycle-process (AAR-only) and the
// renamed lifecycle names the files call: LifecycleRegistry, O_2 (ProcessLifecycleOwner), l_2
// (the saved-state recreation class), b0_2.f (lifecycleScope), b0_2.b (createSavedStateHandle,
// with SavedStateHandle from lifecycle-viewmodel-savedstate) and U_2 (repeatOnLifecycle's body).
// Lifecycle, LifecycleOwner, lifecycleScope and the observers are the real ones from
// lifecycle-common.
package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Moves its observers one event at a time to the state of the last event handed in, upwards
 * in the order they were added and downwards in reverse. All observers go once DESTROYED.
 */
open class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    final override var currentState: Lifecycle.State = Lifecycle.State.INITIALIZED
        private set
    private val observers = LinkedHashMap<LifecycleObserver, Entry>()

    override fun addObserver(observer: LifecycleObserver) {
        if (observers.containsKey(observer)) return
        val start = if (currentState == Lifecycle.State.DESTROYED) currentState else Lifecycle.State.INITIALIZED
        val entry = Entry(Lifecycling.lifecycleEventObserver(observer), start)
        observers[observer] = entry
        entry.sync()
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    /**
     * No main-thread check here; androidx's registry throws when called off the main thread.
     */
    fun handleLifecycleEvent(event: Lifecycle.Event) {
        if (currentState == event.targetState) return
        currentState = event.targetState
        val entries = observers.values.toMutableList()
        if (entries.any { it.state > currentState }) entries.reverse()
        for (entry in entries) entry.sync()
        if (currentState == Lifecycle.State.DESTROYED) observers.clear()
    }

    private inner class Entry(val observer: LifecycleEventObserver, var state: Lifecycle.State) {
        fun sync() {
            while (state != currentState && observers.containsValue(this)) {
                val event = (if (state < currentState) Lifecycle.Event.upFrom(state) else Lifecycle.Event.downFrom(state))
                // With no event between the states, the entry jumps there; androidx throws
                // IllegalStateException instead.
                if (event == null) {
                    state = currentState
                    return
                }
                state = event.targetState
                observer.onStateChanged(owner, event)
            }
        }
    }
}

/** ProcessLifecycleOwner: l started count, m resumed count, n pause sent, o stop sent, q registry. */
class O_2 : LifecycleOwner {
    @JvmField var l = 0
    @JvmField var m = 0
    @JvmField var n = true
    @JvmField var o = true
    @JvmField val q = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = q
}

/** The class the saved-state registry recreates by name (it needs a no-argument constructor). */
class l_2

object b0_2 {
    /** lifecycleScope of the owner. */
    @JvmStatic
    fun f(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** createSavedStateHandle: a handle holding the extras' default arguments. */
    @JvmStatic
    fun b(extras: extras.InitializerExtras): SavedStateHandle {
        val args = extras.defaultArgs
        @Suppress("DEPRECATION")
        return SavedStateHandle(args?.keySet()?.associateWith { args.get(it) } ?: emptyMap())
    }
}

/** A view model's saved values by key. */
class SavedStateHandle(initial: Map<String, Any?>) {
    private val values = HashMap(initial)

    operator fun get(key: String): Any? = values[key]

    operator fun set(key: String, value: Any?) {
        values[key] = value
    }
}

/**
 * repeatOnLifecycle(STARTED, block): runs block in the caller's scope each time the lifecycle
 * reaches STARTED, cancels it when it drops below, and returns once the lifecycle is destroyed.
 */
class U_2(
    private val lifecycle: Lifecycle,
    private val block: suspend (CoroutineScope) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : (Any?, Any?) -> Any? {
    /** As a coroutine body: runs [run] in the scope it is given, resuming [continuation]. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        this::run.startCoroutineUninterceptedOrReturn(scope as CoroutineScope, continuation as Continuation<Unit>)

    suspend fun run(scope: CoroutineScope) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        var job: Job? = null
        var observer: LifecycleEventObserver? = null
        try {
            // The observer is added on the caller's thread; androidx switches to
            // Dispatchers.Main.immediate first.
            suspendCancellableCoroutine<Unit> { cont ->
                observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_START -> job = scope.launch { block(this) }
                        Lifecycle.Event.ON_STOP -> job = job?.let { it.cancel(); null }
                        Lifecycle.Event.ON_DESTROY -> if (cont.isActive) cont.resume(Unit)
                        else -> {}
                    }
                }
                lifecycle.addObserver(observer!!)
            }
        } finally {
            job?.cancel()
            observer?.let { lifecycle.removeObserver(it) }
        }
    }
}
