// Stands in for the renamed holder of the options sheet's screen state: whether the screen is
// visible and the menu it offers, as flows the sheet collects.
package screen

import app.config.MenuState
import kotlinx.coroutines.flow.MutableStateFlow

class ScreenState {
    @JvmField val visibleFlow = MutableStateFlow(false)
    @JvmField val itemsFlow = MutableStateFlow<MenuState?>(null)
}
