package util

import android.os.Bundle
import app.ui.callback.WebAppController
import navigation.WebNavigator

/** App-wide values: the running controller and an empty bundle for saved state. */
object Globals {
    /**
     * Read on each access, so it follows WebNavigator.current.
     */
    @JvmStatic
    val controller: WebAppController? get() = WebNavigator.current

    /**
     * A new empty Bundle on every call.
     */
    @JvmStatic
    fun bundleOf(): Bundle = Bundle()
}
