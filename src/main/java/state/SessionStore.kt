package state

/** Values kept for the running session; nothing in the app stores into it yet. */
class SessionStore
