package app.ui.callback

/** The page state of one controller, made on first use of controller.pageHolder. */
class PageHolder(val controller: WebAppController)
