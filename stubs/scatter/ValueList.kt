// Stands in for androidx.collection's MutableObjectList (renamed): content and size read directly.
package scatter

class ValueList {
    @JvmField var content = arrayOfNulls<Any?>(4)
    @JvmField var size = 0

    fun add(element: Any?) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = element
    }
}
