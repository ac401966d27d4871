package app.ui.callback

/** A connectivity change as the network flow reports it. */
enum class NetworkCheckerToggle { AVAILABLE, LOST, UNAVAILABLE }
