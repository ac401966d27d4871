// Stands in for androidx.activity.compose.BackHandler under a renamed name (e8.d_2.B).
package e8

object d_2 {
    @JvmStatic fun B(enabled: Boolean, onBack: Function0<*>, composer: R.G_2, changed: Int) =
        androidx.activity.compose.BackHandler(enabled) { onBack() }
}
