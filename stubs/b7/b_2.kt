// Stands in for a renamed refresh-state holder (b7.b_2): f begins a refresh, i marks the content
// renewed (a new generation), h ends the refresh.
package b7

class b_2 {
    val refreshing = R.StateImpl(false)
    val generation = R.StateImpl(0)

    fun f() { refreshing.value = true }
    fun i() { generation.value = generation.value + 1 }
    fun h() { refreshing.value = false }
}
