// Stand-in for androidx.lifecycle:lifecycle-livedata-core (AAR-only): Observer, LiveData under
// its renamed name G_2 (e observe, j removeObserver, k removeObservers) and MutableLiveData as
// I_2 (l setValue). LiveData and MutableLiveData are the same classes under their real names.
// The classes take no type argument (the decompiled callers cast to them bare); values are Any?.
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}

typealias LiveData<T> = G_2

typealias MutableLiveData<T> = I_2

/**
 * Holds the last value set and hands it to observers whose owner is at least STARTED, each
 * value once; an observer bound to an owner is dropped when the owner is destroyed.
 */
open class G_2 {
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

    fun e(owner: LifecycleOwner, observer: Observer<*>) = observe(owner, observer)

    fun j(observer: Observer<*>) = removeObserver(observer)

    fun k(owner: LifecycleOwner) = removeObservers(owner)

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

open class I_2 : G_2() {
    /** setValue */
    fun l(value: Any?) = dispatch(value)

    override var value: Any?
        get() = super.value
        set(value) = dispatch(value)
}
