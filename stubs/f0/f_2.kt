// Stands in for Compose's SaveableStateRegistry under a renamed name (f0.f_2): b is canBeSaved.
package f0

fun interface f_2 {
    fun b(value: Any?): Boolean
}
