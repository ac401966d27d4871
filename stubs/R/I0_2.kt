// Stands in for the Compose runtime's snapshot flow read tracker under a renamed name (R.I0_2): g
// the collector it serves, d the sole object read so far, f the set once a second object is read;
// p_2 a composition whose y records a value read in it.
package R

class I0_2(@JvmField var g: Any? = null) {
    @JvmField var d: Any? = null
    @JvmField var f: s.J_2? = null
}

class p_2 {
    val reads = LinkedHashSet<Any?>()

    fun y(value: Any?) {
        reads.add(value)
    }
}
