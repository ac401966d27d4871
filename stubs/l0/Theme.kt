// Stands in for a theme composable under a renamed name (l0.i_2.a): records the theme's dark flag
// and runs its content.
package l0

object i_2 {
    @JvmStatic fun a(darkTheme: Boolean, content: Function2<*, *, *>, composer: R.G_2, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val body = content as Function2<Any?, Any?, Any?>
        val node = I0.E0("Theme")
        node.attrs["dark"] = darkTheme
        composer.inside(node) { body(composer, 1) }
    }
}
