package com.web2native

/** Auto-launch on boot; a plain stand-in (the service is not available here). */
class AppAutoLaunchUtil
