// Stands in for androidx.collection's MutableObjectIntMap (renamed): findIndex gives the slot of a
// key in values, or -1; put takes the value first.
package scatter

class ObjectCounts {
    private val keys = ArrayList<Any?>()
    @JvmField var values = IntArray(8)

    fun findIndex(key: Any?) = keys.indexOf(key)

    fun put(value: Int, key: Any?) {
        var index = keys.indexOf(key)
        if (index < 0) {
            index = keys.size
            keys.add(key)
            if (index == values.size) values = values.copyOf(index * 2)
        }
        values[index] = value
    }

    fun clear() = keys.clear()
}
