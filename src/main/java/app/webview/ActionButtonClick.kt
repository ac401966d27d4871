package app.webview

import O.c1_2
import androidx.compose.runtime.MutableState
import app.sheet.ActionSheetModel
import app.ui.callback.WebAppController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** An action button of the bottom sheet: hides the sheet, then records action [index] as chosen. */
class ActionButtonClick(
    private val model: ActionSheetModel, private val controller: WebAppController, private val scope: CoroutineScope,
    private val shown: MutableState<Boolean>, private val sheet: c1_2, private val index: Int
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheet.c()
            shown.value = false
            model.chosen.value = index
        }
    }
}

/** The sheet's last button: hides the sheet and its optional buttons, choosing nothing. */
class AlwaysShownActionClick(
    private val controller: WebAppController, private val scope: CoroutineScope, private val model: ActionSheetModel,
    private val shown: MutableState<Boolean>, private val showSecond: MutableState<Boolean>,
    private val showFirst: MutableState<Boolean>, private val sheet: c1_2
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheet.c()
            showFirst.value = false
            showSecond.value = false
            shown.value = false
            model.chosen.value = null
        }
    }
}
