package persistent.list

/**
 * A persistent vector of more than 32 elements: all but the last 1..32 live in the leaves of a
 * trie of 32-element buffers under [root]; the last ones in [tail]. [rootBufferSize] is the shift
 * of the root's index digit (0: the root is itself a leaf; each level above adds 5).
 */
@Suppress("UNCHECKED_CAST")
internal class PersistentVectorTrie<out E>(
    root: Array<out Any?>,
    tail: Array<out Any?>,
    override val size: Int,
    private val rootBufferSize: Int
) : PersistentList<E>() {

    /**
     * Buffers are written only in copies (copyOf or new arrays), so vectors made from one another
     * can share them.
     */
    private val root = root as Array<Any?>
    private val tail = tail as Array<Any?>

    /** Elements in the trie: the tail always holds at least one. */
    private val rootSize get() = (size - 1) and 31.inv()

    override fun get(index: Int): E {
        checkElementIndex(index, size)
        // Indexes from rootSize on are in the tail; with size 40, rootSize is 32 and index 35 is
        // tail[3].
        var buffer = tail
        if (index < rootSize) {
            buffer = root
            var shift = rootBufferSize
            // One level per 5 bits of shift, down to the leaf at shift 0, whose slot is index and
            // 31.
            while (shift > 0) {
                buffer = buffer[index.indexAtShift(shift)] as Array<Any?>
                shift -= 5
            }
        }
        return buffer[index and 31] as E
    }

    override fun listIterator(index: Int): ListIterator<E> {
        checkPositionIndex(index, size)
        // Levels counts the root too: shift 0 is one level (the root is a leaf), shift 5 two.
        return PersistentVectorIterator(root, tail, index, size, rootBufferSize / 5 + 1)
    }

    override fun add(element: @UnsafeVariance E): PersistentList<E> {
        // Between 1 and 32: size 64 gives rootSize 32 and a full tail of 32.
        val tailSize = size - rootSize
        if (tailSize < 32) {
            // copyOf(32) pads a shorter tail to a full buffer so any slot up to 31 can be written.
            val newTail = tail.copyOf(32)
            newTail[tailSize] = element
            return PersistentVectorTrie(root, newTail, size + 1, rootBufferSize)
        }
        // The tail is full: it becomes the trie's next leaf, adding a level when the trie is full
        val newTail = arrayOfNulls<Any?>(32).also { it[0] = element }
        // The trie is full when it holds 32 elements per leaf slot at every level: 32 at shift 0,
        // 1024 at shift 5.
        if (rootSize == 1 shl (rootBufferSize + 5)) {
            // The old root becomes the first child of a root one level up; the old tail goes into
            // slot 1.
            val newRoot = arrayOfNulls<Any?>(32).also { it[0] = root }
            val shift = rootBufferSize + 5
            // E.g. size 64 with a leaf root: pushLeaf puts the old tail at index 32, slot (32 shr
            // 5) and 31 = 1; size becomes 65.
            return PersistentVectorTrie(pushLeaf(newRoot, shift, rootSize, tail), newTail, size + 1, shift)
        }
        // With more than 32 elements a leaf root always holds 32 and takes the branch above, so
        // here rootBufferSize is at least 5.
        return PersistentVectorTrie(pushLeaf(root, rootBufferSize, rootSize, tail), newTail, size + 1, rootBufferSize)
    }

    /** A copy of [buffer] (a level at [shift] > 0) with [leaf] placed for the elements from [index]. */
    private fun pushLeaf(buffer: Array<Any?>?, shift: Int, index: Int, leaf: Array<Any?>): Array<Any?> {
        // A null buffer is a subtree not made yet; a fresh one is made, and an existing one is
        // copied so sharers keep theirs.
        val copy = buffer?.copyOf() ?: arrayOfNulls(32)
        val slot = index.indexAtShift(shift)
        // At shift 5 the slot holds leaves themselves; higher up it holds another level.
        copy[slot] = if (shift == 5) leaf else pushLeaf(copy[slot] as Array<Any?>?, shift - 5, index, leaf)
        return copy
    }

    override fun appendAll(collection: Collection<@UnsafeVariance E>): PersistentList<E> =
        builder().apply { addAll(collection) }.build()

    override fun setAt(index: Int, element: @UnsafeVariance E): PersistentList<E> {
        checkElementIndex(index, size)
        // Tail indexes copy only the tail; the trie is shared with this vector.
        if (index >= rootSize) {
            val newTail = tail.copyOf()
            newTail[index and 31] = element
            return PersistentVectorTrie(root, newTail, size, rootBufferSize)
        }
        // setInTrie copies just the buffers on the path to the leaf, one per level.
        return PersistentVectorTrie(setInTrie(root, rootBufferSize, index, element), tail, size, rootBufferSize)
    }

    private fun setInTrie(buffer: Array<Any?>, shift: Int, index: Int, element: Any?): Array<Any?> {
        val copy = buffer.copyOf()
        val slot = index.indexAtShift(shift)
        // At shift 0 the slot is the element itself.
        copy[slot] = if (shift == 0) element else setInTrie(copy[slot] as Array<Any?>, shift - 5, index, element)
        return copy
    }

    // Inserting or removing moves every later element, so these build the vector anew
    override fun insertAt(index: Int, element: @UnsafeVariance E): PersistentList<E> {
        checkPositionIndex(index, size)
        // Inserting at the end is an append and takes the add path instead of a rebuild.
        if (index == size) return add(element)
        return of(toMutableList().apply { add(index, element) })
    }

    override fun removeAt(index: Int): PersistentList<E> {
        checkElementIndex(index, size)
        return of(toMutableList().apply { removeAt(index) })
    }

    override fun removeAllMatching(predicate: (E) -> Boolean): PersistentList<E> {
        val kept = filterNot(predicate)
        // When nothing matches this vector is returned as it is, without a rebuild.
        return if (kept.size == size) this else of(kept)
    }

    override fun builder(): PersistentList.Builder<E> =
        PersistentListBuilder(this, root, tail, rootBufferSize)

    companion object {
        /** The persistent list of [elements]: one array up to 32, a trie beyond. */
        fun <E> of(elements: List<E>): PersistentList<E> {
            // Every empty result is the one SmallPersistentVector.EMPTY.
            if (elements.isEmpty()) return SmallPersistentVector.EMPTY
            val first = SmallPersistentVector<E>(Array(minOf(elements.size, 32)) { elements[it] })
            // The first 32 go into one array and the rest are appended: 40 elements give 32 in the
            // array and 8 appended.
            return if (elements.size <= 32) first else first.appendAll(elements.subList(32, elements.size))
        }
    }
}

/** Iterates a trie-backed vector: the trie's leaves through [TrieIterator], then the tail. */
@Suppress("UNCHECKED_CAST")
internal class PersistentVectorIterator<out E>(
    root: Array<Any?>,
    private val tail: Array<Any?>,
    index: Int,
    size: Int,
    levels: Int
) : PersistentIteratorBase<E>(index, size) {

    /**
     * Same split as the vector: all but the last 1 to 32 elements are in the trie.
     */
    private val rootSize = (size - 1) and 31.inv()
    /**
     * A start in the tail puts the trie iterator at its end, rootSize.
     */
    private val trieIterator = TrieIterator<E>(root, minOf(index, rootSize), rootSize, levels)

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        // Trie elements come first; once the trie iterator is done, tail slots are read at index -
        // rootSize.
        if (trieIterator.hasNext()) {
            index++
            return trieIterator.next()
        }
        return tail[index++ - rootSize] as E
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        // Above rootSize the step back is in the tail: index rootSize + 1 reads tail[0]; at
        // rootSize and below the trie iterator steps back.
        if (index > rootSize) return tail[--index - rootSize] as E
        index--
        return trieIterator.previous()
    }
}
