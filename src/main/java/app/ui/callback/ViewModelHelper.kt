package app.ui.callback

import android.app.Activity

/** Back-press state of the controller: primaryBusy and secondaryBusy are set while a press is handled. */
class ViewModelHelper(val controller: WebAppController, val activity: Activity) {
    @JvmField var primaryBusy: Boolean = false
    @JvmField var secondaryBusy: Boolean = false
}
