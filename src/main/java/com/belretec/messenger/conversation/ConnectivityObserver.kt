/*
 * Exposes connectivity changes as a cold Flow of Boolean through callbackFlow. Each collection
 * registers its own network callback and unregisters it when collection ends.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@ExperimentalCoroutinesApi
class ConnectivityObserver(
    context: Context
) : AuthStateProvider {
    private val connectivityManager: ConnectivityManager = context
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;

    override fun observeVerified(): Flow<Boolean> = callbackFlow {
        val callback by lazy { ConnectivityCallback(this) }

        // From API 24 the callback follows the system default network. Older devices instead watch
        // any network that offers internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } else {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            connectivityManager.registerNetworkCallback(request, callback)
        }

        // Suspends until the collector cancels or the channel closes. Without this the flow would
        // end at once and the callback would leak.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback);
        }
    }
}
