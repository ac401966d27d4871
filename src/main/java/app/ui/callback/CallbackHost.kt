package app.ui.callback

/** Owner of a pending callback; OwnerRunnable checks it is still set. */
class CallbackHost(@JvmField var callback: Any?)
