package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.ChatEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Base for events exchanged over the socket; each subclass carries its own id and exposes a
 * timestamp, which is null for events without a payload.
 */
sealed class WsEventDto(open val id: String) {

    @JsonClass(generateAdapter = true)
    class Ping(override val id: String = UUID.randomUUID().toString()) : WsEventDto(id) {

        /**
         * Empty companion objects give code elsewhere a place to hang extension functions on these
         * types.
         */
        companion object

        override val timestamp: String?
            get() = null
    }

    @JsonClass(generateAdapter = true)
    class Pong(override val id: String = UUID.randomUUID().toString()) : WsEventDto(id) {

        fun unwrap(): ChatEvent.Pong =
            ChatEvent.Pong(id)

        override val timestamp: String?
            get() = null
    }

    @JsonClass(generateAdapter = true)
    class IdentityVerified(override val id: String = UUID.randomUUID().toString()) :
        WsEventDto(id) {
        /**
         * IdentityVerified maps to a single ChatEvent object; nothing from this event is carried
         * over.
         */
        fun unwrap(): ChatEvent.IdentityVerified =
            ChatEvent.IdentityVerified

        override val timestamp: String?
            get() = null
    }

    @JsonClass(generateAdapter = true)
    class MessageSeen(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {
        /**
         * The ChatEvent id comes from payload.messageId, not from this event's own id.
         */
        fun unwrap(): ChatEvent.MessageSeen =
            ChatEvent.MessageSeen(
                conversationId = payload.conversationId, timestamp = payload.timestamp, id = payload.messageId
            )

        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "message_id") val messageId: String,
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp

        companion object
    }

    @JsonClass(generateAdapter = true)
    class MessageDelivered(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {
        fun unwrap(): ChatEvent.MessageDelivered =
            ChatEvent.MessageDelivered(
                conversationId = payload.conversationId, timestamp = payload.timestamp, id = payload.messageId
            )

        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "message_id") val messageId: String,
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp

        companion object
    }

    @JsonClass(generateAdapter = true)
    class MessageSent(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {
        fun unwrap(): ChatEvent.MessageSent =
            ChatEvent.MessageSent(
                conversationId = payload.conversationId, timestamp = payload.timestamp ?: "", id = payload.messageId
            )

        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "message_id") val messageId: String,
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp

        companion object
    }

    @JsonClass(generateAdapter = true)
    class MessagingDisallowed(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {
        fun unwrap(): ChatEvent.MessagingDisallowed =
            ChatEvent.MessagingDisallowed(conversationId = payload.conversationId, timestamp = payload.timestamp)

        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp
    }

    @JsonClass(generateAdapter = true)
    class MessagingAllowed(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {
        fun unwrap(): ChatEvent.MessagingAllowed =
            ChatEvent.MessagingAllowed(conversationId = payload.conversationId, timestamp = payload.timestamp)

        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp
    }

    /**
     * Timestamps stay as raw strings; no parsing happens here.
     */
    abstract val timestamp: String?

}
