// Stands in for kotlin.Unit under its renamed name (e7.z_2; its instance is a). Java bodies return it
// where Kotlin returns Unit; the coroutine bridge (E7) hands it on as the real Unit.
package e7

class z_2 private constructor() {
    override fun toString() = "kotlin.Unit"

    companion object {
        @JvmField val a = z_2()
    }
}
