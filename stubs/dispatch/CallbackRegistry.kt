// Stand-in for a dispatcher's callback registry (renamed): the callbacks in order of registration.
package dispatch

class CallbackRegistry {
    @JvmField val callbacks = ArrayList<Any>()

    fun register(callback: Any) {
        callbacks.add(callback)
    }

    fun unregister(callback: Any) {
        callbacks.remove(callback)
    }
}
