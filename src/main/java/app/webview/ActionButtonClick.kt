package app.webview

import O.c1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.sheet.ActionSheetModel
import app.ui.callback.WebAppController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An action button of the bottom sheet: PickerAction opens the picker for photos (0), videos (1)
 * or any file (2); SheetDismissTask hides the sheet, then action [index] is recorded as chosen.
 */
class ActionButtonClick(
    private val model: ActionSheetModel, private val controller: WebAppController, private val scope: CoroutineScope,
    private val shown: MutableState<Boolean>, private val sheet: c1_2, private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The picker opens before the sheet hides: photos when index is 0, videos when it is 1,
        // otherwise neither flag is set.
        PickerAction(controller, scope, controller.pickers.refresh, shown, mutableStateOf(index == 0), mutableStateOf(index == 1), sheet)()
        scope.launch {
            SheetDismissTask(sheet, controller, shown).run()
            // chosen is set only after run() returns, so an exception while hiding leaves the
            // previous choice in place.
            model.chosen.value = index
        }
    }
}

/** The sheet's last button: hides the sheet and its optional buttons, choosing nothing, and answers the page's request with none. */
class AlwaysShownActionClick(
    private val controller: WebAppController, private val scope: CoroutineScope, private val model: ActionSheetModel,
    private val shown: MutableState<Boolean>, private val showSecond: MutableState<Boolean>,
    private val showFirst: MutableState<Boolean>, private val sheet: c1_2
) : () -> Unit {
    override fun invoke() {
        // The page's pending request is answered with null first, so it is not left waiting on a
        // sheet closed without a choice.
        controller.pickers.answer(null)
        // The sheet hides in the sheet's scope (ScopeLauncher), not awaited here.
        E7.B_2.u(scope, null, null, ScopeLauncher(scope, sheet, null), 3)
        // This runs in a coroutine apart from the hiding one, with no order between the two.
        scope.launch {
            showFirst.value = false
            showSecond.value = false
            shown.value = false
            model.chosen.value = null
        }
    }
}
