// Stands in for Compose ui's semantics under renamed names (P0.*): x_2 a
// SemanticsPropertyReceiver (d sets a property), l_2.c the Dismiss action key, a_2 an
// AccessibilityAction (label and action).
package P0

class x_2 {
    val properties = LinkedHashMap<Any?, Any?>()
    fun d(key: Any?, value: Any?) {
        properties[key] = value
    }
}

object l_2 {
    @JvmField val c: Any = "Dismiss"
}

data class a_2(val label: String?, val action: Function0<Any?>?)
