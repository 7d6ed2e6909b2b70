/*
 * The delivery states of an outgoing message: Sent, Delivered, Seen and FailedToDeliver keep a
 * timestamp, while Pending and Unknown carry none.
 */
package com.belretec.messenger.conversation

sealed class DeliveryState
{
    object Pending : DeliveryState()
    data class Sent(val timestamp: String) : DeliveryState()
    data class Delivered(val timestamp: String) : DeliveryState()
    data class Seen(val timestamp: String) : DeliveryState()
    data class FailedToDeliver(val timestamp: String) : DeliveryState()
    object Unknown : DeliveryState()
}

typealias MessageStatus = DeliveryState
