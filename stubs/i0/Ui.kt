// Stands in for Compose UI's Modifier and Alignment under their renamed names (i0.*): l_2 is
// Modifier (i_2.l the empty one), a_2 Alignment with its constants. A modifier here is the list
// of its elements, written into the node it is set on.
package i0

/** A Modifier: its elements in order, e.g. [fillMaxWidth, padding(16)]. */
open class l_2(@JvmField val elements: List<String>) {
    /** Appends [other]'s elements. */
    fun then(other: l_2): l_2 = if (other.elements.isEmpty()) this else l_2(elements + other.elements)

    /** Appends one element. */
    fun then(element: String): l_2 = l_2(elements + element)

    override fun toString() = elements.joinToString(" ")

    /** The empty modifier, so `Modifier.x()` starts from nothing. */
    companion object : l_2(emptyList())
}

/** Holds the empty modifier. */
object i_2 {
    @JvmField val l: l_2 = l_2
}

/** An Alignment, named as in Compose. */
class a_2(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val Top = a_2("Top")
        @JvmField val TopStart = a_2("TopStart")
        @JvmField val TopCenter = a_2("TopCenter")
        @JvmField val BottomCenter = a_2("BottomCenter")
        @JvmField val Center = a_2("Center")
        @JvmField val Start = a_2("Start")
        @JvmField val CenterHorizontally = a_2("CenterHorizontally")
        // The renamed constants: x centres a column's children (the update sheet's column), w is
        // a column's default start, p centres a box's content, l is a box's default top start.
        @JvmField val x = CenterHorizontally
        @JvmField val w = Start
        @JvmField val p = Center
        @JvmField val l = TopStart
    }
}
