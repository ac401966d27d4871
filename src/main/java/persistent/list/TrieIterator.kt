package persistent.list

import java.util.NoSuchElementException

/**
 * An iterator over the elements stored in the leaves of a trie of 32-element buffers.
 *
 * [currentPath] holds the buffers on the way from the root to the leaf of the current index.
 */
internal class TrieIterator<out T>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    private var levels: Int
) : PersistentIteratorBase<T>(index, size) {

    private var currentPath: Array<Any?>?

    private var atStart = index == size

    init {
        // At the end position the path is filled for the last element, so previous() only has to
        // decrement.
        val idx = if (atStart) index - 1 else index
        currentPath = arrayOfNulls<Any?>(levels).also {
            it[0] = root
        }

        fillPath(idx, 1)
    }

    @Suppress("UNCHECKED_CAST")
    val currentValue: T
        get() {
            // The low 5 bits select the slot within the leaf buffer.
            val levelIndex = index and 31
            return (currentPath!![levels - 1] as Array<T>)[levelIndex]
        }

    private fun fillPath(index: Int, startLevel: Int) {
        // Each level down consumes 5 fewer index bits. With 3 levels, level 1 uses the digit at
        // shift 10 and level 2 the digit at shift 5.
        var shift = (levels - startLevel) * 5
        for (l in startLevel until levels) {
            currentPath!![l] = (currentPath!![l - 1] as Array<Any?>)[index.indexAtShift(shift)]
            shift -= 5
        }
    }

    private fun seekLeaf(indexMask: Int) {
        // Skip the lowest levels whose index digit equals the mask
        var shift = 0
        // The number of low digits equal to the mask gives the levels that crossed a buffer
        // boundary. For example, index 32 with mask 0 refills only the leaf.
        while (index.indexAtShift(shift) == indexMask) {
            shift += 5
        }
        // If need to go up and then down again
        if (shift > 0) {
            val level = levels - 1 - shift / 5
            fillPath(index, 1 + level)
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()

        val result = currentValue
        ++index

        // The path is left on the last element for a following previous().
        if (index == size) {
            atStart = true
            return result
        }

        seekLeaf(0)

        return result
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        --index
        if (atStart) {
            atStart = false
            return currentValue
        }
        seekLeaf(31)
        return currentValue
    }
}
