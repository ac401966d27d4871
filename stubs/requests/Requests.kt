// Stand-in for Compose foundation's bring-into-view request queue (renamed): requests waiting in
// order; a finished request leaves it.
package requests

class PendingRequest

class QueuedRequest

class RequestQueue {
    @JvmField val requests = ArrayList<Any>()

    fun remove(request: Any) {
        requests.remove(request)
    }
}
