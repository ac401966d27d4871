package app.core

import app.ui.callback.WebAppController
import navigation.WebNavigator

/** The running controller, as the theme loaders read it. */
object AppHolder {
    /**
     * This is a getter, not a stored value, so every read follows WebNavigator.current.
     */
    @JvmStatic
    val current: WebAppController? get() = WebNavigator.current
}
