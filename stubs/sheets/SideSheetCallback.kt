// Stands in for Material Components' side sheet state-settling tracker (renamed): it keeps the
// target state and posts [settleTask] (the app's step that calls continueSettling or ends in
// the target state) on [view]'s next animation frame, once until that task clears settlePosted.
package sheets

import android.view.View

class SideSheetCallback(@JvmField val behavior: Any, private val view: View) {
    @JvmField var settlePosted = false
    @JvmField var targetState = 0
    @JvmField var settleTask: Runnable? = null

    fun continueSettlingToState(state: Int) {
        targetState = state
        if (!settlePosted) {
            settlePosted = true
            view.postOnAnimation(settleTask)
        }
    }
}
