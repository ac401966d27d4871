/*
 * Handles a back press in one of several ways chosen by kind: kinds 0 to 2 pass the
 * ViewModelHelper held in state to ViewModelHelper.processInput, kind 3 steps back through the
 * WebView's history before handing the press to the app navigator, and the other kinds close the
 * task, optionally behind a press-twice confirmation. The shared MutableState holds a different
 * type for each kind, so the caller must store the matching value before invoking.
 */
package app.webview

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.ui.callback.ViewModelHelper
import app.ui.callback.WebAppController

class BackPressHandler(
    private val app: WebAppController,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Any? {
    /**
     * Kind 3 is fixed here, so this constructor always builds the WebView history handler.
     */
    constructor(
        stateHolder: MutableState<Any?>,
        app: WebAppController,
    ) : this(app, stateHolder, 3)

    override fun invoke(): Any? {
        when (kind) {
            0 -> ViewModelHelper.processInput(state.value as ViewModelHelper, app)
            1 -> ViewModelHelper.processInput(state.value as ViewModelHelper, app)
            2 -> ViewModelHelper.processInput(state.value as ViewModelHelper, app)
            3 -> {
                (state.value as WebView?)?.let {
                    if (it.canGoBack()) {
                        it.goBack()
                    } else {
                        app.navigator?.dispatchBack()
                    }
                }
                return Unit
            }

            4 -> {
                val sidebarNavigation = app.appConfig.backPressExit
                val activity = app.activity
                // With type CONFIRMATION, the first press only sets the flag to true and shows a
                // toast, and a later press that finds the flag still true finishes the task. Any
                // other type, or no backPressExit config, exits at once.
                if (sidebarNavigation?.type == "CONFIRMATION") {
                    // state must hold a Boolean here, because a null value fails the cast.
                    if (state.value as Boolean) {
                        activity.finishAndRemoveTask()
                        activity.finish()
                        return Unit
                    }
                    state.value = true
                    Toast.makeText(app.contextActivity, app.appConfig.backPressExit?.message ?: "Press back again to exit", Toast.LENGTH_SHORT).show()
                    // The DelayedReset posted 2000 ms later on the main looper gets the same
                    // state. Kind 4 passes 2 and the fallback branch passes 3.
                    Handler(Looper.getMainLooper()).postDelayed(DelayedReset(state, 2), 2000)
                } else {
                    activity.finishAndRemoveTask()
                    activity.finish()
                }
                return Unit
            }

            else -> {
                val sidebarNavigation = app.appConfig.backPressExit
                val activity = app.activity
                if (sidebarNavigation?.type == "CONFIRMATION") {
                    if (state.value as Boolean) {
                        activity.finishAndRemoveTask()
                        activity.finish()
                        return Unit
                    }
                    state.value = true
                    Toast.makeText(app.contextActivity, app.appConfig.backPressExit?.message ?: "Press back again to exit", Toast.LENGTH_SHORT).show()
                    Handler(Looper.getMainLooper()).postDelayed(DelayedReset(state, 3), 2000)
                } else {
                    activity.finishAndRemoveTask()
                    activity.finish()
                }
                return Unit
            }
        }
        return Unit
    }
}
