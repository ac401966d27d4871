// Stands in for Compose's TextAlign under a renamed name (c1.k, by its int value; 3 is Center).
package c1

class k(val value: Int) {
    /**
     * An unknown value prints as its number here; Compose's TextAlign prints "Invalid".
     */
    override fun toString() = listOf("Left", "Right", "Center", "Justify", "Start", "End").getOrNull(value - 1) ?: "$value"
}
