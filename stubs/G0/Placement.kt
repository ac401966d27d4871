// Stands in for Compose ui's layout placement under renamed names (G0.*): L_2 a MeasureScope (P
// isLookingAhead), V_2 a Placeable (x, y where it was placed), U_2 a PlacementScope (l set while
// placing with the layer's rules; g places a placeable at a position). For lazy items:
// V_2's l is its width, p its apparent-to-real offset, T places it at a packed IntOffset; U_2's e()
// and f() are the layout direction and parent width, u places with the default layer, b marks a
// placement (nothing to mark here).
package G0

interface L_2 {
    fun P(): Boolean
}

class V_2 @JvmOverloads constructor(@JvmField val l: Int = 0, @JvmField val p: Long = 0L) {
    var x = 0
        private set
    var y = 0
        private set

    fun placeAt(x: Int, y: Int) {
        this.x = x
        this.y = y
    }

    fun T(position: Long, zIndex: Float, layerBlock: Any?) = placeAt((position shr 32).toInt(), position.toInt())
}

class U_2 @JvmOverloads constructor(private val direction: d1.l_2 = d1.l_2.Ltr, private val width: Int = 0) {
    @JvmField var l = false

    fun e() = direction
    fun f() = width

    companion object {
        @JvmStatic fun u(scope: U_2, placeable: V_2, position: Long) {
            b(scope, placeable)
            placeable.T(d1.i_2.c(position, placeable.p), 0f, W_2.n)
        }

        @JvmStatic fun b(scope: U_2, placeable: V_2) {}

        @JvmStatic fun g(scope: U_2, placeable: V_2, x: Int, y: Int) = placeable.placeAt(x, y)
    }
}
