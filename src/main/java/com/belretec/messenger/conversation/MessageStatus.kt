package com.belretec.messenger.conversation

/**
 * Only Pending and Unknown carry no timestamp; every other state keeps the timestamp text as
 * given.
 */
sealed class MessageStatus
{
    object Pending : MessageStatus()
    data class Sent(val timestamp: String) : MessageStatus()
    data class Delivered(val timestamp: String) : MessageStatus()
    data class Seen(val timestamp: String) : MessageStatus()
    data class FailedToDeliver(val timestamp: String) : MessageStatus()
    object Unknown : MessageStatus()
}

typealias DeliveryState = MessageStatus
