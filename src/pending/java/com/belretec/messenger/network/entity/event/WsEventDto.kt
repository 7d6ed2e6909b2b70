package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.ArgumentChecks
import com.belretec.messenger.conversation.ChatEvent
import com.belretec.messenger.conversation.UuidGenerator
import com.belretec.messenger.conversation.ValidationError
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The id is open so each subtype can give it a default; a frame without an id still gets a fresh
 * one at parse time, and two parses of the same frame get different ids.
 */
sealed class WsEventDto(
    open val id: String,
) {

    /**
     * Nullable because the server may omit it; every subtype reads it straight from its payload.
     */
    abstract val timestamp: String?

    // Maps a form field validation rule to the matching validation error.
    fun mapValidation(validation: DeliverMessage.Payload.FormRequest.Validation): ValidationError {
        // The when has no else branch, so adding a new Validation subtype fails compilation here
        // until it is mapped.
        return when (validation) {
            is DeliverMessage.Payload.FormRequest.Validation.Regex -> ValidationError.RegexError(
                message = validation.errorMessage,
                regex = validation.value
            )

            is DeliverMessage.Payload.FormRequest.Validation.Required -> ValidationError.RequiredError(validation.errorMessage)
            is DeliverMessage.Payload.FormRequest.Validation.MaxSingleFileSize -> ValidationError.MaxSingleFileSizeError(
                message = validation.errorMessage,
                sizeInBytes = validation.limit
            )

            is DeliverMessage.Payload.FormRequest.Validation.MaxTotalFilesSize -> ValidationError.MaxTotalFileSizeError(
                message = validation.errorMessage,
                sizeInBytes = validation.limit
            )
            is DeliverMessage.Payload.FormRequest.Validation.MaxTextSize -> ValidationError.MaxTextSizeError(
                message = validation.errorMessage,
                maxSize = validation.limit
            )
            is DeliverMessage.Payload.FormRequest.Validation.MimeTypes -> ValidationError.MimeTypesError(
                message = validation.errorMessage,
                validMimeTypes = validation.validMimeTypes
            )
        }
    }

    /**
     * A websocket event indicating that an agent has been assigned to the
     * conversation.
     */
    @JsonClass(generateAdapter = true)
    class AgentAssigned(
        override val id: String = UuidGenerator.generateUuid("randomUUID().toString()"),
        val payload: Payload,
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        /**
         * The returned event takes its id from the payload, which is the agent id, not the event
         * id above.
         */
        fun unwrap(): ChatEvent.AgentAssigned {
            return ChatEvent.AgentAssigned(
                id = payload.id,
                name = payload.name,
                avatarUrl = payload.avatarUrl,
                timestamp = payload.timestamp,
                conversationId = payload.conversationId
            )
        }

        /**
         * @param id the id of the agent
         * @param name the name of the agent
         * @param avatarUrl the avatar url of the agent
         * @param conversationId the id of the conversation
         * @param timestamp the timestamp of the event
         */
        @JsonClass(generateAdapter = true)
        class Payload(
            val id: String,
            val name: String,
            @Json(name = "avatar_url")
            val avatarUrl: String?,
            @Json(name = "conversation_id")
            val conversationId: String,
            @Json(name = "timestamp")
            val timestamp: String?,
        ) {
            init {
                // Fails construction during parsing when a required field is absent, so a
                // malformed AgentAssigned frame is rejected before unwrap can build a ChatEvent
                // from it.
                ArgumentChecks.checkParameters(id, "id", name, "name", conversationId, "conversationId")
            }
        }
    }

    /**
     * A websocket event indicating that an agent has been requested for the
     * conversation.
     */
    @JsonClass(generateAdapter = true)
    class AgentAssignmentRequested(
        override val id: String = UuidGenerator.generateUuid("randomUUID().toString()"),
        val payload: Payload,
    ) : WsEventDto(id) {
        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id")
            val conversationId: String,
            @Json(name = "timestamp")
            val timestamp: String?,
        )

        /**
         * Declared after the nested Payload class; order does not matter, since this only forwards
         * to payload.
         */
        override val timestamp: String?
            get() = payload.timestamp

        fun unwrap(): ChatEvent.AgentAssignmentRequested {
            return ChatEvent.AgentAssignmentRequested(
                payload.conversationId,
                payload.timestamp
            )
        }
    }

    /**
     * Unlike AgentAssigned, none of these payloads runs argument checks, so an empty
     * conversationId or agentId passes through unchanged.
     */
    @JsonClass(generateAdapter = true)
    class AgentUnassigned(
        override val id: String = UuidGenerator.generateUuid("randomUUID().toString()"),
        val payload: Payload,
    ) : WsEventDto(id) {
        override val timestamp: String?
            get() = payload.timestamp

        fun unwrap(): ChatEvent.AgentUnassigned {
            // A missing timestamp becomes an empty string here, because ChatEvent.AgentUnassigned
            // takes a non-null timestamp; AgentAssignmentRequested passes null through unchanged.
            return ChatEvent.AgentUnassigned(payload.conversationId, payload.timestamp ?: "", payload.agentId)
        }

        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id")
            val conversationId: String,
            @Json(name = "timestamp")
            val timestamp: String?,
            @Json(name = "agent_id")
            val agentId: String,
        )
    }

}
