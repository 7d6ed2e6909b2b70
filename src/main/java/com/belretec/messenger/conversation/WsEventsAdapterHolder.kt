/*
 * Moshi factory for WsEventDto that picks a subclass from the JSON "type" string when decoding and
 * writes that label when encoding. Labels do not always match class names:
 * "message-typing-started" maps to TypingStarted and "banned" to UserBanned. A label not in the
 * list goes to the fallback LabelJsonAdapter instead of Moshi's error for unknown labels.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.network.entity.event.WsEventDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Built on first access and reused afterwards; Kotlin's default lazy synchronizes that first build
 * across threads.
 */
internal val wsEventsAdapter: JsonAdapter.Factory by lazy {
    // Each label must be unique, since Moshi rejects a repeated label; for example {"type":"ping"}
    // decodes to WsEventDto.Ping.
    PolymorphicJsonAdapterFactory.of(WsEventDto::class.java, "type")
        .withSubtype(WsEventDto.Ping::class.java, "ping")
        .withSubtype(WsEventDto.Pong::class.java, "pong")
        .withSubtype(WsEventDto.IdentifyMe::class.java, "identify-me")
        .withSubtype(WsEventDto.IdentityVerified::class.java, "identity-verified")
        .withSubtype(WsEventDto.StartConversation::class.java, "start-conversation")
        .withSubtype(WsEventDto.EndConversation::class.java, "end-conversation")
        .withSubtype(WsEventDto.ConversationStarted::class.java, "conversation-started")
        .withSubtype(WsEventDto.ConversationEnded::class.java, "conversation-ended")
        .withSubtype(WsEventDto.MessagingAllowed::class.java, "messaging-allowed")
        .withSubtype(WsEventDto.MessagingDisallowed::class.java, "messaging-disallowed")
        .withSubtype(WsEventDto.AgentAssignmentRequested::class.java, "agent-assignment-requested")
        .withSubtype(WsEventDto.AgentAssigned::class.java, "agent-assigned")
        .withSubtype(WsEventDto.AgentUnassigned::class.java, "agent-unassigned")
        .withSubtype(WsEventDto.DeliverMessage::class.java, "deliver-message")
        .withSubtype(WsEventDto.EmbeddableFormRequest::class.java, "embeddable-form-request")
        .withSubtype(WsEventDto.MessageDelivered::class.java, "message-delivered")
        .withSubtype(WsEventDto.MessageSent::class.java, "message-sent")
        .withSubtype(WsEventDto.MessageSeen::class.java, "message-seen")
        .withSubtype(WsEventDto.CommandExecutionFailed::class.java, "command-execution-failed")
        .withSubtype(WsEventDto.SenderJoined::class.java, "sender-joined")
        .withSubtype(WsEventDto.TypingStarted::class.java, "message-typing-started")
        .withSubtype(WsEventDto.UserBanned::class.java, "banned")
        .withSubtype(WsEventDto.UserUnbanned::class.java, "unbanned")
        .withSubtype(WsEventDto.FormSubmissionSuccessful::class.java, "form-submission-successful")
        .withFallbackJsonAdapter(LabelJsonAdapter("type"))
}
