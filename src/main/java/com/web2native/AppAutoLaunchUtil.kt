package com.web2native

/** Auto-launch on boot; a plain stand-in (the service is not available here). */
class AppAutoLaunchUtil {
    /** Set once the overlay permission auto-launch needs was asked for. */
    var overlayPermissionRequested: Boolean = false
        /**
         * Only requestOverlayPermission can set it.
         */
        private set

    fun requestOverlayPermission() {
        // Only records the request; no permission screen is shown.
        overlayPermissionRequested = true
    }
}
