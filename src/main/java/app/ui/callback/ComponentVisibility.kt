package app.ui.callback

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Whether each native component around the page is currently shown. */
class ComponentVisibility {
    /**
     * All components start hidden until a show step sets them.
     */
    val topAppBarVisible: MutableState<Boolean> = mutableStateOf(false)
    val bottomNavigationVisible: MutableState<Boolean> = mutableStateOf(false)
    val floatingButtonVisible: MutableState<Boolean> = mutableStateOf(false)
    val offerCardVisible: MutableState<Boolean> = mutableStateOf(false)
}
