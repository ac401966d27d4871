package state

/** The URLs the page has visited, oldest first, without repeats in a row. */
class WebHistory {
    val urls = ArrayList<String>()

    fun add(url: String) {
        // Only repeats in a row are dropped: a, b, a keeps all three.
        if (urls.lastOrNull() != url) urls.add(url)
    }

    // Read by the page-load effects: whether the matched route's title shows, and the header
    // sheet (shown by headerSheet.show(content, true); hideHeaderSheet hides it).
    val titleShown = androidx.compose.runtime.mutableStateOf(false)
    val headerSheet = HeaderSheet()

    fun showTitle(shown: Boolean) {
        titleShown.value = shown
    }

    /**
     * Clears the content as well as hiding the sheet.
     */
    fun hideHeaderSheet() = headerSheet.show(null, false)

    class HeaderSheet {
        val shown = androidx.compose.runtime.mutableStateOf(false)
        var content: Any? = null

        fun show(content: Any?, show: Boolean) {
            this.content = content
            shown.value = show
        }
    }
}
