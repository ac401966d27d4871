// Stands in for androidx.core's Preconditions (renamed).
package preconditions

object Checks {
    @JvmStatic
    fun checkNonNegative(value: Int): Int {
        if (value < 0) throw IllegalArgumentException()
        return value
    }
}
