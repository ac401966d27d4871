package persistent.list

/**
 * A read-only list whose changes return new lists and leave this one as it was.
 *
 * Up to 32 elements live in one array ([SmallPersistentVector]); larger lists in a trie of
 * 32-element buffers with a tail ([PersistentVectorTrie]).
 */
public abstract class PersistentList<out E> : AbstractList<E>() {

    /** This list with [element] at the end. */
    public abstract fun add(element: @UnsafeVariance E): PersistentList<E>

    /** This list with [collection]'s elements at the end, in its order. */
    public abstract fun appendAll(collection: Collection<@UnsafeVariance E>): PersistentList<E>

    /** This list with the element at [index] replaced by [element]. */
    public abstract fun setAt(index: Int, element: @UnsafeVariance E): PersistentList<E>

    /** This list with [element] at [index] and the elements from [index] on moved one further. */
    public abstract fun insertAt(index: Int, element: @UnsafeVariance E): PersistentList<E>

    /** This list without the element at [index]. */
    public abstract fun removeAt(index: Int): PersistentList<E>

    /** This list without the elements that [predicate] matches. */
    public abstract fun removeAllMatching(predicate: (E) -> Boolean): PersistentList<E>

    /**
     * Both iterators start before index 0 through listIterator(index), which each subclass
     * supplies.
     */
    override fun iterator(): Iterator<E> = listIterator(0)

    override fun listIterator(): ListIterator<E> = listIterator(0)

    /** A builder that starts from this list's elements. */
    public abstract fun builder(): Builder<E>

    /** Collects changes and makes a new list of them with [build]. */
    public interface Builder<out E> {
        // Returns true when any element was given.
        public fun addAll(elements: Collection<@UnsafeVariance E>): Boolean
        public fun build(): PersistentList<E>
    }
}

/**
 * Collects the elements appended to [vector]; [build] makes the persistent list of them.
 * [root], [tail] and [rootShift] are the vector's storage, which the appended lists share.
 */
@Suppress("UNUSED_PARAMETER")
internal class PersistentListBuilder<E>(
    private var vector: PersistentList<E>,
    root: Array<out Any?>?,
    tail: Array<out Any?>,
    rootShift: Int
) : PersistentList.Builder<E> {

    /**
     * Each element goes through vector.add, so every element yields a new list and earlier ones
     * stay as they were.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        for (element in elements) vector = vector.add(element)
        // True whenever elements had any element; an empty collection leaves vector unchanged and
        // gives false.
        return elements.isNotEmpty()
    }

    /**
     * Hands out the current list; a later addAll replaces vector and leaves lists already built as
     * they were.
     */
    override fun build(): PersistentList<E> = vector
}

/**
 * Valid element indexes are 0 until size: size 3 accepts 0, 1 and 2.
 */
internal fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
}

/**
 * Positions may equal size (insert at the end, iterate from the end): size 3 accepts 0 to 3.
 */
internal fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) throw IndexOutOfBoundsException("index: $index, size: $size")
}

/** The 5-bit digit of this index that picks the child in a buffer of the level at [shift]. */
internal fun Int.indexAtShift(shift: Int): Int = (this shr shift) and 31

/** A list iterator that keeps its position in [index], between 0 and [size]. */
internal abstract class PersistentIteratorBase<out E>(var index: Int, var size: Int) : ListIterator<E> {
    override fun hasNext(): Boolean = index < size
    override fun hasPrevious(): Boolean = index > 0
    override fun nextIndex(): Int = index
    /**
     * Gives -1 before the first element, as ListIterator requires.
     */
    override fun previousIndex(): Int = index - 1
}

/** Iterates the first [size] elements of [elements], starting before [index]. */
internal class PersistentListIterator<out E>(
    private val elements: Array<Any?>,
    index: Int,
    size: Int
) : PersistentIteratorBase<E>(index, size) {

    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        // Reads, then moves on; previous moves back, then reads, so next followed by previous
        // returns the same element.
        return elements[index++] as E
    }

    @Suppress("UNCHECKED_CAST")
    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        return elements[--index] as E
    }
}
