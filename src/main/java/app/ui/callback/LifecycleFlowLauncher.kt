/*
 * Builds a NetworkFlowCollector for the activity and, unless the lifecycle read from activity.l is
 * already destroyed, passes both to U_2 and then to E7.B_2.g.
 */
package app.ui.callback

import androidx.lifecycle.Lifecycle
import com.web2native.MainActivity

class LifecycleFlowLauncher(private val activity: MainActivity) {

    suspend fun run() {
        val block = NetworkFlowCollector(activity)
        val lifecycle = activity.l
        // Nothing is collected once the lifecycle is destroyed
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            E7.B_2.g(androidx.lifecycle.U_2(lifecycle, block, null))
        }
    }
}
