package monitor

/** Connectivity and permission monitor slot of the controller; nothing calls into it yet. */
class ConnectivityMonitor
