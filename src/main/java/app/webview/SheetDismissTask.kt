package app.webview

import O.c1_2
import androidx.compose.runtime.MutableState
import app.ui.callback.WebAppController

/**
 * Hides the sheet (sheet.c()) to completion before hiding the view, so visibility turns false only
 * after that call returns.
 */
class SheetDismissTask(
    val sheet: c1_2,
    val webState: WebAppController,
    val visibility: MutableState<Boolean>
) {
    /**
     * Runs on the caller's coroutine; ActionButtonClick records the choice only after this
     * returns.
     */
    suspend fun run() {
        sheet.c()

        webState.downloadManager

        // Hiding comes last and is skipped if sheet.c() throws.
        AppActions.updateVisibility(visibility, false)
    }
}
