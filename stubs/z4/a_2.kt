// Stands in for an analytics SDK's static event logger (renamed): G logs an event by name with its
// parameters and source; the log keeps them in order.
package z4

object a_2 {
    class Event(@JvmField val name: String, @JvmField val params: Any?, @JvmField val source: Any?)

    @JvmField val events = java.util.concurrent.CopyOnWriteArrayList<Event>()

    @JvmStatic
    fun G(name: String, params: Any?, source: Any?) {
        events.add(Event(name, params, source))
    }
}
