// Stands in for Compose foundation's shapes under a renamed name (J.e_2 RoundedCornerShape,
// J.e_2.a CircleShape).
package J

class e_2(percent: Int) : p0.J_2("RoundedCorner($percent%)") {
    companion object {
        @JvmField val a = e_2(50)
    }
}
