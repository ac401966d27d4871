package app.webview2

import androidx.lifecycle.MutableLiveData

/** The page's load progress (0 to 100) as the progress callbacks observe it. */
class ProgressModel {
    /**
     * No initial value: observers get nothing until the first progress report.
     */
    @JvmField val progress = MutableLiveData<Int>()
}
