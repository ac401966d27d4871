// Stands in for Compose's SaveableStateRegistry under renamed names (f0.*): d_2 the registry (m its
// value providers by key: b contains, m puts; l the restored values), i_2 a registered provider.
package f0

class Providers : LinkedHashMap<Any?, Any?>() {
    fun b(key: Any?): Boolean = containsKey(key)
    fun m(key: Any?, value: Any?) {
        put(key, value)
    }
}

class d_2(restored: Map<Any?, Any?>) {
    @JvmField val m = Providers()
    @JvmField val l: MutableMap<Any?, Any?> = LinkedHashMap(restored)
}

fun interface i_2 {
    fun invoke(): Any?
}
