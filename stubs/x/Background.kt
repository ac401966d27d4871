// Stands in for Compose foundation's background modifier under a renamed name (x.y_2.e).
package x

object y_2 {
    /** background(color, shape) */
    @JvmStatic fun e(modifier: i0.l_2, color: Long, shape: p0.J_2): i0.l_2 =
        modifier.then("background(${p0.s_2.text(color)},$shape)")
}
