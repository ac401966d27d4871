package binding

import app.ui.callback.WebAppController

/** Binds the controller to its activity's lifecycle: the controller's lifecycle observer follows it. */
class ControllerBinder(controller: WebAppController) {
    init {
        // Adding the observer replays the activity's current lifecycle state to it at once.
        controller.parentActivity.lifecycle.addObserver(controller.lifecycleObserver)
    }
}
