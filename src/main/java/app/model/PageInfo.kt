package app.model

/** A page of the app's own content: its tab groups and its items. */
class PageInfo(@JvmField val tabs: List<TabGroup>? = null, @JvmField val items: List<Any?>? = null)

/** One group of tabs: the tab labels and the selected index. */
class TabGroup(@JvmField val entries: List<String>? = null, @JvmField val selected: Int? = null)

/** Zoom of a tapped view: each tap toggles between the plain size and double size at the tap. */
class GestureState {
    var scale = 1f
        private set
    var focus: Any? = null
        private set

    /** Toggles the zoom around [offset] and returns the new scale. */
    fun toggle(offset: Any?): Float {
        // The exact float compare holds because scale only ever becomes 1f or 2f.
        scale = if (scale == 1f) 2f else 1f
        // The focus is replaced on every tap, including the tap that zooms back out.
        focus = offset
        return scale
    }
}
