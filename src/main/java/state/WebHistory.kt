package state

/** The URLs the page has visited, oldest first, without repeats in a row. */
class WebHistory {
    val urls = ArrayList<String>()

    fun add(url: String) {
        if (urls.lastOrNull() != url) urls.add(url)
    }

    // Read by the page-load effects: whether the matched route's title shows (h), and the header
    // sheet (l, shown by l.h(content, true); f hides it).
    val titleShown = androidx.compose.runtime.mutableStateOf(false)
    val l = HeaderSheet()

    fun h(shown: Boolean) {
        titleShown.value = shown
    }

    fun f() = l.h(null, false)

    class HeaderSheet {
        val shown = androidx.compose.runtime.mutableStateOf(false)
        var content: Any? = null

        fun h(content: Any?, show: Boolean) {
            this.content = content
            shown.value = show
        }
    }
}
