// Stands in for Compose ui's layout node measure scope under its renamed name (I0.O_2): a
// MeasureScope that is or is not in the look-ahead pass.
package I0

class O_2(private val lookingAhead: Boolean) : G0.L_2 {
    override fun P(): Boolean = lookingAhead
}
