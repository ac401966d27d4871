package app.task

import app.ui.callback.WebAppController

/** Maker of further WebViews for the controller; nothing in the app asks it for one yet. */
class WebViewFactory(val controller: WebAppController)
