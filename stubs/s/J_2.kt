// Stands in for androidx.collection's MutableScatterSet under a renamed name (s.J_2): a adds.
package s

class J_2 : LinkedHashSet<Any?>() {
    fun a(element: Any?) = add(element)
}
