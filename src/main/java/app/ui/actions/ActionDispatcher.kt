package app.ui.actions

/** Dispatches the page's native actions; [kind] picks the action set. */
class ActionDispatcher(val kind: Int)
