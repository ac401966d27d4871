package app.webview2

/** The page's event bus: [events] publishes the secondary navigation's menu events. */
open class EventBus {
    /**
     * LiveData keeps the latest event, so an observer that starts late still receives it.
     */
    @JvmField val events = androidx.lifecycle.MutableLiveData<Any?>()
}
