// Stands in for Compose UI's layout package under its renamed names (G0.*): J_2 is a MeasurePolicy
// (here it names the node kind and its arrangement and alignment), p_2 LayoutCoordinates.
package G0

/** A measure policy: [kind] names the layout node, [attrs] its arrangement and alignment. */
open class J_2(@JvmField val kind: String, @JvmField val attrs: Map<String, Any?> = emptyMap())

/** LayoutCoordinates of a placed node. */
interface p_2
