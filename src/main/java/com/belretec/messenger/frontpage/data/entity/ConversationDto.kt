/*
 * Turns a JSON conversation summary, decoded by Moshi-generated adapters, into the domain
 * Conversation. ConversationDto holds the decoded fields, and unwrap builds the result from them
 * plus caller-supplied values. The nested LastMessage types describe a message with sender and
 * payload.
 */
package com.belretec.messenger.frontpage.data.entity

import com.belretec.messenger.network.entity.event.WsEventDto
import com.belretec.messenger.conversation.AgentInfo
import com.belretec.messenger.conversation.Conversation
import com.belretec.messenger.conversation.ConversationParty
import com.belretec.messenger.network.entity.event.unwrap
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ConversationDto(
    @Json(name = "conversation_id")
    val id: String,
    @Json(name = "unseen_messages_count")
    val unseenMessagesCount: Int,
    @Json(name = "org_name")
    val organizationName: String,
    @Json(name = "agent")
    val agent: Agent?,
    @Json(name = "last_message")
    val lastMessage: WsEventDto.DeliverMessage?,
) {
    /**
     * The JSON carries no stage, so the caller passes it in. When agent is null, the caller's
     * noAgent party is used as given.
     */
    fun unwrap(stage: Conversation.ConversationStage, noAgent: ConversationParty): Conversation {
        // The message is unwrapped once, so the same object supplies both the last message and the
        // timestamp. A null lastMessage gives null for both.
        val msg = lastMessage?.unwrap()
        // The agent id is dropped, and AgentInfo gets null as its third argument.
        return Conversation(
            id,
            stage,
            agent?.let { ConversationParty.Agent(AgentInfo(it.name, it.avatarUrl, null)) } ?: noAgent,
            organizationName,
            msg,
            unseenMessagesCount,
            msg?.timestamp
        )
    }

    /**
     * Moshi codegen fails the parse if id or name is missing or null. avatar_url may be absent.
     */
    @JsonClass(generateAdapter = true)
    internal data class Agent(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "avatar_url")
        val avatarUrl: String?
    )

    @JsonClass(generateAdapter = true)
    internal data class LastMessage(
        @Json(name = "id")
        val id: String,
        @Json(name = "type")
        val type: String,
        @Json(name = "sender")
        val sender: Sender,
        @Json(name = "payload")
        val payload: Payload,
    ) {
        @JsonClass(generateAdapter = true)
        internal data class Sender(
            @Json(name = "from")
            val from: String,
            @Json(name = "agent_id")
            val agentId: String?
        )

        /**
         * Only timestamp may be null here. The other fields are required.
         */
        @JsonClass(generateAdapter = true)
        internal data class Payload(
            @Json(name = "timestamp")
            val timestamp: String?,
            @Json(name = "conversation_id")
            val conversationId: String,
            @Json(name = "message_id")
            val messageId: String,
            @Json(name = "type")
            val type: String,
            @Json(name = "content")
            val content: Content
        ) {
            /**
             * Both text and name may be absent.
             */
            @JsonClass(generateAdapter = true)
            internal data class Content(
                @Json(name = "text")
                val text: String?,
                @Json(name = "name")
                val name: String?
            )
        }
    }
}
