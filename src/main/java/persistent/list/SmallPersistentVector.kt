/*
 * Holds up to 32 elements in one flat array that none of these methods writes to after
 * construction, so each change works on a copy. When a result would pass 32 elements, add and
 * insertAt return a PersistentVectorTrie built from the full array plus a fresh 32-slot tail.
 * appendAll instead goes through a PersistentListBuilder. Removing the last element returns the
 * shared EMPTY instance.
 */
package persistent.list

/**
 * A possible implementation of persistent vector used to optimize memory by not creating tree structures for sizes < 32
 */
public class SmallPersistentVector<out E> internal constructor(
    public val elements: Array<Any?>
) : PersistentList<E>() {

    /**
     * Read-only [PersistentList] interface
     **/
    override val size get() = elements.size

    override fun get(index: Int): E {
        checkElementIndex(index, size)
        return elements[index] as E
    }

    override fun listIterator(index: Int): ListIterator<E> {
        checkPositionIndex(index, elements.size)
        return PersistentListIterator(elements, index, elements.size)
    }

    override fun lastIndexOf(element: @UnsafeVariance E): Int = elements.lastIndexOf(element)
    override fun indexOf(element: @UnsafeVariance E): Int = elements.indexOf(element)

    /**
     * Mutable [PersistentList] interface
     **/
    override fun add(element: @UnsafeVariance E): PersistentList<E> {
        // copyOf adds one null slot for the new element, so size 5 gives a 6-slot array with the
        // element at index 5.
        if (elements.size < 32) {
            val resultArray = elements.copyOf(this.elements.size + 1)
            resultArray[this.elements.size] = element
            return SmallPersistentVector(resultArray)
        }
        // At exactly 32 elements, the full array goes to the trie with rootBufferSize 0 and the
        // new element opens the tail, giving size 33.
        return PersistentVectorTrie(
            this.elements as Array<E?>,
            tail = arrayOfNulls<Any?>(32).also { it[0] = element } as Array<out E?>,
            size = this.elements.size + 1,
            rootBufferSize = 0
        )
    }


    override fun setAt(index: Int, element: @UnsafeVariance E): PersistentList<E> {
        checkElementIndex(index, this.elements.size)
        val elements = this.elements.copyOf(this.elements.size)
        elements[index] = element
        return SmallPersistentVector(elements)
    }

    override fun insertAt(index: Int, element: @UnsafeVariance E): PersistentList<E> {
        val elements = this.elements
        checkPositionIndex(index, elements.size)
        if (index == elements.size) {
            return add(element)
        }

        // Expand if necessary
        if (elements.size < 32) {
            // For example, [a,b,c] with x at 1 copies a, shifts b and c to slots 2 and 3, then
            // sets slot 1, giving [a,x,b,c].
            val copy = arrayOfNulls<Any?>(this.elements.size + 1)
            this.elements.copyInto(copy, 0, 0, index)
            this.elements.copyInto(copy, index + 1, index, this.elements.size)
            copy[index] = element
            return SmallPersistentVector(copy)
        } else {
            // Go beyond the SmallVector and build a trie
            val copy = this.elements.copyOf(this.elements.size)
            // The copy keeps 32 slots, so the shift drops elements[31], which then starts the
            // tail; inserting x at 0 yields x followed by old 0..30, with old 31 in the tail.
            this.elements.copyInto(copy, index + 1, index, this.elements.size - 1)
            copy[index] = element
            val last = this.elements[31]
            return PersistentVectorTrie(
                copy as Array<E?>,
                tail = arrayOfNulls<Any?>(32).also { it[0] = last } as Array<out E?>,
                size = this.elements.size + 1,
                rootBufferSize = 0
            )
        }
    }

    override fun removeAt(index: Int): PersistentList<E> {
        checkElementIndex(index, this.elements.size)
        if (this.elements.size == 1) return EMPTY as PersistentList<E>
        // copyOf keeps the prefix and copyInto pulls the later elements left over index: [a,b,c,d]
        // without index 1 becomes [a,b,c], then [a,c,d].
        val copy = this.elements.copyOf(this.elements.size - 1)
        this.elements.copyInto(copy, index, index + 1, this.elements.size)
        return SmallPersistentVector(copy)
    }

    override fun removeAllMatching(predicate: (E) -> Boolean): PersistentList<E> {
        val elements = this.elements
        // Until the first match, resultArray still aliases elements. At that match a copy is made
        // and resultSize drops to its index, so kept elements are compacted over it; removing b
        // and d from [a,b,c,d] gives [a,c].
        var resultArray: Array<Any?> = elements
        var resultSize = elements.size
        var isCopy = false
        for (index in elements.indices) {
            val element = elements[index]
            if (predicate(element as E)) {
                if (!isCopy) {
                    resultArray = elements.copyOf(elements.size)
                    resultSize = index
                    isCopy = true
                }
            } else if (isCopy) {
                resultArray[resultSize++] = element
            }
        }

        return when {
            // No match returns this unchanged; matching everything returns EMPTY.
            resultSize == elements.size -> this
            resultSize == 0 -> EMPTY

            else -> SmallPersistentVector(resultArray.copyOfRange(0, resultSize))
        }
    }

    override fun builder(): PersistentList.Builder<E> = PersistentListBuilder(this, null, elements, 0)

    companion object {
        internal val EMPTY: SmallPersistentVector<Nothing> = SmallPersistentVector(emptyArray())
    }

    override fun appendAll(collection: Collection<@UnsafeVariance E>): PersistentList<E> {
        // Results up to 32 are built in one exact-size copy in the collection's iteration order;
        // 30 plus 3 goes through the builder instead.
        if (size + collection.size <= 32) {
            val copy = elements.copyOf(size + collection.size)
            var i = size
            for (element in collection) {
                copy[i++] = element
            }
            return SmallPersistentVector(copy)
        } else {
            val builder = builder()
            builder.addAll(collection)
            return builder.build()
        }
    }
}
