// Stands in for Compose ui's layout placement under renamed names (G0.*): L_2 a MeasureScope (P
// isLookingAhead), V_2 a Placeable (x, y where it was placed), U_2 a PlacementScope (l set while
// placing with the layer's rules; g places a placeable at a position).
package G0

interface L_2 {
    fun P(): Boolean
}

class V_2 {
    var x = 0
        private set
    var y = 0
        private set

    fun placeAt(x: Int, y: Int) {
        this.x = x
        this.y = y
    }
}

class U_2 {
    @JvmField var l = false

    companion object {
        @JvmStatic fun g(scope: U_2, placeable: V_2, x: Int, y: Int) = placeable.placeAt(x, y)
    }
}
