package com.web2native

import android.app.Activity

/**
 * The chat (connect) service handler; a plain stand-in, as the chat service can't be had: opening
 * the conversation only consumes the notification that was waiting for it.
 */
class OrufyConnectHandlerUtil {
    var pendingNotification: Any? = null

    fun showConversation(activity: Activity) {
        pendingNotification = null
    }

    /** Domains of the chat's own pages (a rule matches its host and subdomains). */
    var urlPatterns: List<String> = emptyList()

    fun matchUrl(controller: app.ui.callback.WebAppController, url: String?): Boolean = util.UrlMatcher.matches(url, urlPatterns)
}
