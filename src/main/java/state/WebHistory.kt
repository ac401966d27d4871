package state

/** The URLs the page has visited, oldest first, without repeats in a row. */
class WebHistory {
    val urls = ArrayList<String>()

    fun add(url: String) {
        if (urls.lastOrNull() != url) urls.add(url)
    }
}
