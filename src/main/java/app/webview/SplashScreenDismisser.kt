package app.webview

import app.ui.callback.WebAppController
import kotlinx.coroutines.delay

/**
 * A helper that waits for the given delay and dismisses the splash
 * screen once the main content is ready.*/
class SplashScreenDismisser(
    private val delayMillis: Long,
    private val state: WebAppController,
) {

    suspend fun dismiss() {
        /** Proceed only once the UI is marked ready. */
        if (UiHelper.ready) {
            /** Wait before dismissing the splash. */
            delay(delayMillis)

            /** Verify that we are still on the splash screen before hiding it. */
            if ((state.navigator?.b?.f()?.m?.f as String?) == "splashScreen" && UiHelper.ready) {
                // Clearing ready before hiding means a second dismiss call, resumed after its own
                // delay, fails the ready recheck and does not hide the splash again.
                UiHelper.ready = false
                UiHelper.hideSplash(
                    state,
                )
                state.lifecycleObserver?.liveData?.removeObservers(state.parentActivity)
            }
        }
    }
}
