package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.ChatEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

// This file shows one part of the WsEventDto class: its nested message, form and event types,
// and the timestamp they report. Members used here, declared in other parts:
//   abstract val timestamp: String?
internal sealed class WsEventDto(
    open val id: String,
) {

    @JsonClass(generateAdapter = true)
    class EndConversation(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {
        /**
         * The empty companion object gives a place to hang extension functions.
         */
        companion object
        override val timestamp: String?
            get() = payload.timestamp

        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )
    }

    @JsonClass(generateAdapter = true)
    class FormSubmissionSuccessful(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        fun unwrap(): ChatEvent.Event {
            return ChatEvent.Event(
                conversationId = payload.conversationId,
                convertedTimestamp = payload.timestamp,
                formId = payload.formId,
                messageId = payload.messageId,
            )
        }

        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
            @Json(name = "message_id") val messageId: String,
            @Json(name = "formId") val formId: String,
        )
    }

    @JsonClass(generateAdapter = true)
    class EmbeddableFormRequest(
        override val id: String,
        val type: String,
        val payload: Payload,
        val content: Content,
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        fun unwrap(): ChatEvent.FormRequest {
            return ChatEvent.FormRequest(
                conversationId = payload.conversationId,
                messageId = payload.messageId,
                details = ChatEvent.MessageIdEvent.Form.Details(preFill = null, isLegacyForm = null),
                convertedTimestamp = payload.timestamp,
                url = content.url,
                formType = content.formType,
            )
        }

        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "message_id") val messageId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        @JsonClass(generateAdapter = true)
        data class Content(@Json val url: String, @Json val formType: String)
    }

    @JsonClass(generateAdapter = true)
    data class IdentifyMe(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {
        companion object
        /**
         * This event carries no server timestamp, so it always reports null.
         */
        override val timestamp: String?
            get() = null

        @JsonClass(generateAdapter = true)
        data class Payload(
            val type: String,
            val name: String? = null,
            val email: String? = null,
            val token: String? = null,
        )
    }

    @JsonClass(generateAdapter = true)
    internal class DeliverMessage(
        override val id: String
    ) : WsEventDto(id) {

        sealed class Sender {
            @JsonClass(generateAdapter = true)
            data class Agent(
                @Json(name = "agent_id") val agentId: String
            ) : Sender()

            @JsonClass(generateAdapter = true)
            data class System(
                val id: String?,
                val from: String? = null,
                @Json(name = "subtype") val subType: String?
            ) : Sender()

            @JsonClass(generateAdapter = true)
            class User : Sender() {
                /**
                 * Every User instance equals every other, so Sender.User values compare equal by
                 * type alone; this keeps equality consistent for a payload-free sender.
                 */
                override fun equals(other: Any?): Boolean = other is User

                /**
                 * The hash depends only on the class, matching equals: all User instances must
                 * share one hash code.
                 */
                override fun hashCode(): Int = User::class.java.hashCode()
            }
        }
    }
}
