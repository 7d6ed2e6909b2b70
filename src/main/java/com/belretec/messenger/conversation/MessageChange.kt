/*
 * Describes one update to a chat message: each subclass pairs the affected message with its new
 * details visibility, delivery state or respondable config item, and the sealed type lets a when
 * over them be exhaustive.
 */
package com.belretec.messenger.conversation

internal sealed class MessageChange(
    open val message: ChatMessage,
) {
    data class DetailsVisibilityChange(
        val isMessageDetailsVisible: Boolean,
        override val message: ChatMessage
    ) : MessageChange(message)

    data class DeliveryStatusChange(
        val newDeliveryState: DeliveryState,
        override val message: ChatMessage,
    ) : MessageChange(message)

    data class RespondableMessageStateChange(
        val newState: ConfigProvider.ConfigItem,
        override val message: ChatMessage,
    ) : MessageChange(message)
}
