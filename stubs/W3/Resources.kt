// Stands in for Compose's painterResource under a renamed name (W3.t_2.f).
package W3

object t_2 {
    @JvmStatic fun f(id: Int, composer: R.G_2, changed: Int) = androidx.compose.ui.res.painterResource(id)
}
