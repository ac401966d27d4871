package state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Pull-to-refresh state of the page: refreshing, being pulled, and whether refresh is locked. */
class LoadingStateHolder {
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    val isPulling: MutableState<Boolean> = mutableStateOf(false)
    val refreshLocked: MutableState<Boolean> = mutableStateOf(false)

    fun setRefreshEnabled(enabled: Boolean) {
        refreshLocked.value = !enabled
        // Disabling also ends a refresh in progress; enabling leaves isRefreshing as it is.
        if (!enabled) isRefreshing.value = false
    }
}
