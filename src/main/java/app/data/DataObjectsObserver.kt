package app.data

import app.ui.callback.WebAppController

/** Follows the data objects the tabs and attachments read; [latest] holds the last ones seen. */
class DataObjectsObserver(val controller: WebAppController) {
    var latest: Any? = null
        private set

    /**
     * Keeps only the newest value, null included, and drops earlier ones.
     */
    fun onDataObjectsChanged(dataObjects: Any?) {
        latest = dataObjects
    }
}
