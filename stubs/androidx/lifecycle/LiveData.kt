// Stand-in for androidx.lifecycle:lifecycle-livedata-core (AAR-only): Observer, LiveData and
// MutableLiveData. Values are Any?, whatever the type argument.
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}

/**
 * Holds the last value set and hands it to observers whose owner is at least STARTED, each
 * value once; an observer bound to an owner is dropped when the owner is destroyed.
 */
open class LiveData<T> {
    private val observers = LinkedHashMap<Observer<*>, Binding>()
    private var data: Any? = null
    private var version = -1

    open val value: Any? get() = data

    protected fun dispatch(value: Any?) {
        version++
        data = value
        for (binding in observers.values.toList()) binding.considerNotify()
    }

    fun observe(owner: LifecycleOwner, observer: Observer<*>) {
        // A repeat observer is ignored, even for another owner; androidx throws
        // IllegalArgumentException then.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED || observers.containsKey(observer)) return
        val binding = Binding(owner, observer)
        observers[observer] = binding
        owner.lifecycle.addObserver(binding)
    }

    fun removeObserver(observer: Observer<*>) {
        observers.remove(observer)?.let { it.owner.lifecycle.removeObserver(it) }
    }

    fun removeObservers(owner: LifecycleOwner) {
        for (binding in observers.values.filter { it.owner === owner }) removeObserver(binding.observer)
    }

    private inner class Binding(val owner: LifecycleOwner, val observer: Observer<*>) : LifecycleEventObserver {
        var seen = -1

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) removeObserver(observer) else considerNotify()
        }

        @Suppress("UNCHECKED_CAST")
        fun considerNotify() {
            if (seen < version && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                seen = version
                (observer as Observer<Any?>).onChanged(data)
            }
        }
    }
}

open class MutableLiveData<T> : LiveData<T>() {
    override var value: Any?
        get() = super.value
        set(value) = dispatch(value)
}
