package client

import app.ui.callback.WebAppController

/** Helper of the controller's WebView clients; nothing in the app calls into it yet. */
class WebClientHelper(val controller: WebAppController)
