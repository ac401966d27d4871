/*
 * Turns activity lifecycle events into the controller's isResumed flag and a LiveData stream of
 * every event.
 */
package app.ui.callback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/** Follows the activity's lifecycle for the controller and publishes each event through liveData. */
class ControllerLifecycleObserver(private val controller: WebAppController) : LifecycleEventObserver {
    val liveData = MutableLiveData<Lifecycle.Event>()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME || event == Lifecycle.Event.ON_PAUSE) {
            // Other events leave isResumed unchanged, so after ON_STOP it stays false from the
            // ON_PAUSE that came before.
            controller.isResumed = event == Lifecycle.Event.ON_RESUME
        }
        liveData.value = event
    }
}
