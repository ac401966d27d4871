/*
 * Runs initialize(app) only when configType is exactly "DEFAULT"; any other value does nothing.
 */
package app.webview

import app.ui.callback.WebAppController

suspend fun defaultSetupCoroutine(
    configType: String,
    app: WebAppController,
) {
    if (configType == "DEFAULT") {
        initialize(app)
    }
}
