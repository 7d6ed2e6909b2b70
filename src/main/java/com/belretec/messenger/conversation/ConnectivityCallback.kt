package com.belretec.messenger.conversation

import android.net.ConnectivityManager
import android.net.Network

import kotlinx.coroutines.channels.ProducerScope

/**
 * Turns network callbacks into a Boolean stream; trySend drops the value rather than suspending if
 * the channel is full or closed.
 */
class ConnectivityCallback(private val producer: ProducerScope<Boolean>) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        producer.trySend(true)
    }

    override fun onLost(network: Network) {
        producer.trySend(false)
    }

    /**
     * Reached when no network could be found at all, so it also counts as offline.
     */
    override fun onUnavailable() {
        producer.trySend(false)
    }
}
