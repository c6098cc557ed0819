/*
 * Decides on each received broadcast whether the active network is usable and calls exactly one of
 * the two callbacks supplied at construction.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkChangeReceiver(val onConnected: () -> Unit, val onDisconnected: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 24, the active network's capabilities must include Wi-Fi, cellular or Ethernet
        // transport. A null active network or null capabilities counts as disconnected. Older
        // versions fall back to the deprecated connected flag.
        val connected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivity.getNetworkCapabilities(connectivity.activeNetwork)?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false
        } else {
            @Suppress("DEPRECATION")
            connectivity.activeNetworkInfo?.isConnected == true
        }
        if (connected) onConnected() else onDisconnected()
    }
}
