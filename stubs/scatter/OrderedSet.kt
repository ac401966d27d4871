// Stands in for androidx.collection's MutableOrderedScatterSet (renamed): elements in slots that
// keep their index, linked in insertion order from head; each link holds the previous slot in bits
// 0..30 and the next in bits 31..61, Int.MAX_VALUE marking none.
package scatter

/**
 * Finds elements by walking the links from head, so contains, add and remove take linear time,
 * unlike androidx.collection's MutableOrderedScatterSet, which hashes; a removed slot stays empty,
 * as add always takes slot used.
 */
class OrderedSet {
    @JvmField var elements = arrayOfNulls<Any?>(8)
    @JvmField var links = LongArray(8)
    @JvmField var head = NONE
    private var tail = NONE
    private var used = 0

    var size = 0
        private set

    private fun indexOf(element: Any?): Int {
        var index = head
        while (index != NONE) {
            if (elements[index] == element) return index
            index = next(index)
        }
        return -1
    }

    private fun next(index: Int) = ((links[index] shr 31) and 0x7fffffffL).toInt()

    private fun prev(index: Int) = (links[index] and 0x7fffffffL).toInt()

    private fun setLink(index: Int, prev: Int, next: Int) {
        links[index] = (next.toLong() shl 31) or prev.toLong()
    }

    operator fun contains(element: Any?) = indexOf(element) >= 0

    fun add(element: Any?): Boolean {
        if (contains(element)) return false
        if (used == elements.size) {
            elements = elements.copyOf(used * 2)
            links = links.copyOf(used * 2)
        }
        val index = used++
        elements[index] = element
        setLink(index, tail, NONE)
        if (tail == NONE) head = index else setLink(tail, prev(tail), index)
        tail = index
        size++
        return true
    }

    fun remove(element: Any?): Boolean {
        val index = indexOf(element)
        if (index < 0) return false
        val p = prev(index)
        val n = next(index)
        if (p == NONE) head = n else setLink(p, prev(p), n)
        if (n == NONE) tail = p else setLink(n, p, next(n))
        elements[index] = null
        size--
        return true
    }

    private companion object {
        const val NONE = Int.MAX_VALUE
    }
}
