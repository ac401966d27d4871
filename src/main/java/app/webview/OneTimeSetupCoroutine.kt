/*
 * Calls initialize(app) only when configType equals "DEFAULT"; otherwise it returns without doing
 * anything.
 */
package app.webview

import app.ui.callback.WebAppController

suspend fun oneTimeSetupCoroutine(
    configType: String,
    app: WebAppController,
) {
    if (configType == "DEFAULT") {
        initialize(app)
    }
}
