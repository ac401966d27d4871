package helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.ui.callback.WebAppController

/**
 * Connectivity for the controller: whether a network with internet is up, a callback that sends
 * the app to the offline screen when it goes, and [offlineShown], set while that screen is shown.
 */
class NetworkChecker(private val controller: WebAppController) {
    /**
     * Once true, later losses do nothing until something clears it.
     */
    @JvmField var offlineShown: Boolean = false
    var isRegistered: Boolean = false
        private set

    private val manager: ConnectivityManager?
        get() = controller.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    fun isConnected(): Boolean {
        val manager = manager ?: return false
        // No manager, no active network or no capabilities all count as offline. The internet
        // capability is not checked for validation.
        val caps = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun register() {
        manager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // Network callbacks arrive off the main thread, so navigation is posted to the UI
            // thread.
            override fun onLost(network: Network) = controller.activity.runOnUiThread { onConnectionLost() }
        })
        // Set even when no manager was found and nothing was registered.
        isRegistered = true
    }

    /** Connection lost: shows the offline screen once. */
    fun onConnectionLost() {
        // Repeated loss reports open noInternetScreen only once.
        if (offlineShown) return
        offlineShown = true
        controller.navigator?.let { m3.u_2.b(it, "noInternetScreen") }
    }

    fun isNetworkAvailable(): Boolean = isConnected()
}
