package app.webview

import O.c1_2
import androidx.compose.runtime.MutableState
import app.ui.callback.WebAppController

/**
 * Runs repository.c() to completion before hiding the view, so visibility turns false only after
 * that call returns.
 */
class WebViewReloadTaskB(
    val repository: c1_2,
    val webState: WebAppController,
    val visibility: MutableState<Boolean>
) {
    suspend fun run() {
        repository.c()

        webState.downloadManager

        // Hiding comes last and is skipped if repository.c() throws.
        AppActions.updateVisibility(visibility, false)
    }
}
