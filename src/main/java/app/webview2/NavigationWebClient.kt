package app.webview2

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.InputType
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import app.ui.callback.ClickDispatcher
import app.ui.callback.WebAppController
import app.webauth.HttpAuthPrompt

/**
 * The WebView client the app sets up: http(s) links stay in the WebView, other schemes go to the
 * system; the JS bridge is gated on each page, a page's start is published on the controller's
 * pageLoadFlow and its end as the container's page-ready event, and finished pages are recorded on
 * the controller.
 */
class NavigationWebClient(private val controller: WebAppController, private val pageClient: ViewerHolder) : WebViewClient() {
    init {
        // The holder gets its controller only here; reading it before this client exists throws.
        pageClient.controller = controller
        // A new LiveData per client; onPageStarted casts pageLoadFlow's value back to it.
        controller.pageLoadFlow.value = MutableLiveData<Boolean>()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        // False lets the WebView load http(s) itself. Any other scheme, or none, is handed to the
        // system and consumed.
        if (uri.scheme == "http" || uri.scheme == "https") return false
        // A failed start (no app for the scheme) is swallowed, the link is still consumed, and
        // upiReturnUrl is then left unset.
        runCatching {
            controller.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())))
            // Back from a CashFree UPI payment, the page is checked by UpiReturnFallback.
            if (uri.scheme == "upi" && controller.appConfig.cashFreePaymentGatewaySupport == true) controller.activity.upiReturnUrl = view.url
        }
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        controller.isLoading = true
        (controller.pageLoadFlow.value as MutableLiveData<*>).value = true
        // Called on every page start, null URL included, before the page's scripts run.
        WebAppController.updateNativeBridge(controller, url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        controller.isLoading = false
        // Emitted before the blank-URL check, so even a blank page signals ready.
        controller.webViewContainer?.events?.tryEmit(true)
        // Blank URLs are not recorded. A repeated URL is added to history again each time.
        if (url.isNullOrBlank()) return
        controller.lastUrl = url
        controller.webHistory.add(url)
    }

    /** Asks for a name and password: OK proceeds with them, Cancel cancels the request (ClickDispatcher kind 1). */
    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String?, realm: String?) {
        val activity = controller.activity
        val name = EditText(activity).apply { hint = "Username" }
        // Masks the typed password.
        val password = EditText(activity).apply { hint = "Password"; inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
        // A null host gives an untitled dialog.
        AlertDialog.Builder(activity).setTitle(host)
            .setView(LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(name); addView(password) })
            .setPositiveButton("OK") { _, _ -> handler.proceed(name.text.toString(), password.text.toString()) }
            .setNegativeButton("Cancel", ClickDispatcher(1, HttpAuthPrompt(handler)))
            .show()
    }
}
