package checks

import app.ui.callback.WebAppController

/** Feature checks on the controller's config. */
object ResultChecks {
    /** In-app purchases are on when the config has an IN_APP_PURCHASE section. */
    @JvmStatic
    fun usesInAppPurchase(controller: WebAppController): Boolean = controller.appConfig.IN_APP_PURCHASE != null
}
