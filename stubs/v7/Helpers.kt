// Stands in for helpers grouped under a renamed name (v7.a_2): Z materializes a modifier for a
// node, a lists items with a callback.
package v7

object a_2 {
    /** materializeModifier: modifiers here are already plain element lists. */
    @JvmStatic fun Z(composer: R.G_2, modifier: i0.l_2): i0.l_2 = modifier

    /** Records each item as a clickable node that hands the item to [content]. */
    @JvmStatic fun a(items: List<*>, enabled: Boolean, content: Function1<*, *>, composer: R.G_2, changed: Int, default: Int) {
        @Suppress("UNCHECKED_CAST")
        val callback = content as Function1<Any?, Any?>
        composer.inside(I0.E0("Items")) {
            for (item in items) composer.emit(I0.E0("Item", item.toString(), onClick = { callback(item) }))
        }
    }
}
