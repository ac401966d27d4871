// Stand-in for Compose's ContentDrawScope (renamed): drawContent draws the node's own content; drawn
// lists what was drawn, in order.
package drawing

class DrawContentScope(@JvmField val content: Any) {
    @JvmField val drawn = ArrayList<Any>()

    fun drawContent() {
        // Only records [content] in [drawn] and draws nothing, unlike Compose, whose drawContent
        // draws the node's content.
        drawn.add(content)
    }
}
