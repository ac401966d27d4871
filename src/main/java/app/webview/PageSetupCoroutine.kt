/*
 * Sets up the web page and its features once the controller is ready, reloading the site when
 * needed and showing the splash unless state is already true. Each enabled appConfig section gets
 * its handler stored on the controller. The page-load and data observers are bound to
 * parentActivity, so they follow its lifecycle. The last step collects the container's events into
 * state and suspends while that flow emits, so every setup step has to run before it.
 */
package app.webview

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.data.DataObjectsObserver
import app.startup.runStartupTasks
import app.ui.actions.ActionDispatcher
import app.ui.callback.AttachmentHandler
import app.ui.callback.FeatureHandler
import app.ui.callback.MenuState
import app.ui.callback.StateCollector
import app.ui.callback.WebAppController
import kotlinx.coroutines.launch

class PageSetupCoroutine(val webController: WebAppController, val state: R.Y_2<Boolean>) {

    suspend fun run() {
        // A restoreWebViewOnResume that is null counts the same as false here, so only an explicit
        // true skips the reload.
        if (webController.savedState != null && webController.networkChecker.isConnected() && webController.appConfig.restoreWebViewOnResume != true) {
            // A saved state exists and we are online: reload the web page
            webController.reloadWebsite()
        } else if (webController.networkChecker.isConnected() && webController.reloadPending) {
            // Only checked when the first branch did not reload. The flag is cleared after the
            // reload so the next run does not reload again.
            webController.reloadWebsite()
            webController.reloadPending = false
        }
        // The splash is shown only while state is false; a true state from an earlier run skips
        // it.
        if (!state.value) {
            webController.showSplash(null, null)
        }

        // Follow the page loading state
        val startFlow = webController.pageLoadFlow.value as androidx.lifecycle.LiveData<Boolean>?
        startFlow?.observe(webController.parentActivity) { isStart: Any? ->
            if (isStart == true) {
                // Only an explicit true clears state; false or null emissions leave it unchanged.
                state.value = false
            }
        }

        // Attachment handling is set up only when the native data store actually holds data.
        if (webController.appConfig.NATIVE_DATA_STORE?.data != null) {
            webController.attachmentHandler = AttachmentHandler(webController)
        }
        webController.baseHandler = FeatureHandler()
        // Launched in the activity's lifecycleScope, so the startup tasks run without holding up
        // the rest of this routine and are cancelled with the activity.
        webController.parentActivity.lifecycleScope.launch {
            webController.runStartupTasks()
        }

        if (webController.appConfig?.LIVE_PREVIEW?.enabled == true) {
            webController.debugHelper!!
        }

        if (webController.appConfig.APP_REVIEW?.settings?.enabled == true) {
            // The review task runs on the main thread 2000 ms after setup, not right away.
            Handler(Looper.getMainLooper()).postDelayed(ControllerTask(webController, 3), 2000L)
        }

        if (webController.appConfig?.clipboardConfig?.settings?.enabled == true) {
            if (webController.appConfig?.clipboardConfig?.settings?.enabled != null) {
                try {
                    webController.clipboardHandler = FeatureHandler()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (webController.appConfig?.printConfig?.settings?.enabled == true) {
            webController.printHandler = FeatureHandler()
        }
        webController.extraHandler = FeatureHandler()

        if (webController.appConfig?.pullToRefreshConfig?.settings?.enabled != true) {
            if (webController.appConfig?.swipeConfig?.settings?.enabled == true) {
                val handler = webController.baseHandler
            }
        }

        if (webController.appConfig?.APP_AUTO_LAUNCH?.settings?.enabled == true) {
            webController.autoLaunchUtil?.requestOverlayPermission()
        }

        // Tabs need both a non-empty item list and the enabled flag; an empty list skips them even
        // when enabled.
        if ((webController.appConfig.tabsConfig?.settings?.items?.size ?: 0) > 0) {
            if (webController.appConfig.tabsConfig?.settings?.enabled == true) {
                webController.tabsHandler = FeatureHandler()
            }
        }

        // The data observer is needed for enabled tabs or for attachment data
        if (((webController.appConfig.tabsConfig?.settings?.items?.size ?: 0) > 0
                    && webController.appConfig.tabsConfig?.settings?.enabled == true)
            || webController.appConfig.NATIVE_DATA_STORE?.data != null
        ) {
            // The null check keeps a repeated run from registering a second observer on the same
            // data.
            if (webController.dataObserver == null) {
                val observer = DataObjectsObserver(webController)
                // With no dataViewModel nothing is observed, yet the observer is still stored and
                // blocks later registration.
                webController.dataViewModel?.dataObjects?.observe(webController.parentActivity) { it: Any? ->
                    observer.onDataObjectsChanged(it)
                }
                webController.dataObserver = observer
            }
        }

        if (webController.appConfig?.keyboardConfig?.settings?.enabled == true) {
            webController.keyboardHandler = FeatureHandler()
        }

        // A menu state is created only when entries exist and none is held yet, so an existing
        // menu state is kept.
        if ((webController.appConfig.menuConfig?.entries?.size ?: 0) > 0 && webController.menuState?.value == null) {
            webController.menuState?.value = MenuState()
        }

        webController.actionDispatcher = ActionDispatcher(27)

        webController.appConfig?.MULTI_PURPOSE_MODAL?.settings?.enabled == true

        // A pending notification opens the conversation right after setup.
        if (webController.connectHandler?.pendingNotification() == true) {
            webController.connectHandler?.showConversation(webController.activity)
        }

        webController.webViewContainer!!.events.collect(StateCollector(4, state))
    }
}
