package app.sheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The action bottom sheet's outcome: the index of the action chosen, null until one is. */
class ActionSheetModel {
    /**
     * Compose state, so readers recompose on change. null means no choice yet, which is distinct
     * from index 0.
     */
    val chosen: MutableState<Int?> = mutableStateOf(null)
}
