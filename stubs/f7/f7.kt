// Stands in for kotlin.collections helpers under renamed names: l_2 (CollectionsKt: s0 firstOrNull,
// q0 toList) and s_2 (EmptyList, its instance l).
package f7

object l_2 {
    @JvmStatic fun s0(list: List<Any?>): Any? = list.firstOrNull()

    @JvmStatic fun q0(items: Iterable<Any?>): List<Any?> = items.toList()
}

object s_2 {
    @JvmField val l: List<Any?> = emptyList()
}
