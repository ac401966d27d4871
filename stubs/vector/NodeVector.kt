// Stands in for Compose's MutableVector (renamed): a growable array whose content and size are
// read directly; the content keeps the array type it was made with.
package vector

@Suppress("UNCHECKED_CAST")
class NodeVector(content: Array<out Any?>) {
    @JvmField var content: Array<Any?> = content as Array<Any?>
    @JvmField var size = 0

    fun add(element: Any?) {
        if (size == content.size) content = content.copyOf(maxOf(16, size * 2))
        content[size++] = element
    }

    fun removeAt(index: Int): Any? {
        val element = content[index]
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return element
    }

    fun clear() {
        content.fill(null, 0, size)
        size = 0
    }

    fun sortWith(comparator: Comparator<Any?>) = content.sortWith(comparator, 0, size)
}
