// Stands in for Material3's token tables under a renamed name (Q.i_2): the colour tokens and
// alpha values ButtonDefaults builds its colours from.
package Q

object i_2 {
    /** ContainerColor: primary */
    @JvmField val a = "primary"
    /** LabelTextColor: onPrimary */
    @JvmField val j = "onPrimary"
    /** DisabledContainerColor: onSurface, at alpha [e] */
    @JvmField val c = "onSurface"
    @JvmField val e = 0.12f
    /** DisabledLabelTextColor: onSurface, at alpha [g] */
    @JvmField val f = "onSurface"
    @JvmField val g = 0.38f
}
