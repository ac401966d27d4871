// Stands in for Compose foundation's anchored-draggable layout node under its renamed name (P.N_2):
// z its AnchoredDraggableState, B its orientation. The state: d() its anchors (d(value) the
// position of an anchor), h the target value, f() requireOffset.
package P

class Anchors(private val positions: Map<Any?, Float>) {
    fun d(value: Any?): Float = positions[value] ?: Float.NaN
}

class AnchoredState(private val anchors: Anchors, target: Any?, private val offset: Float) {
    @JvmField val h: R.Y_2<Any?> = R.StateImpl(target)
    fun d(): Anchors = anchors
    fun f(): Float = offset
}

class N_2(@JvmField val z: AnchoredState, @JvmField val B: y.q0_2)
