@file:JvmName("WsEventMapper")

package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.ChatEvent

/**
 * Maps an incoming socket event to its chat event; each incoming type supplies its own unwrap. The
 * result may be null.
 */
fun WsEventDto.toChatEvent(): ChatEvent? = when (val dto = this) {
    is WsEventDto.AgentAssignmentRequested -> dto.unwrap()
    is WsEventDto.AgentAssigned -> dto.unwrap()
    is WsEventDto.AgentUnassigned -> dto.unwrap()
    is WsEventDto.ConversationEnded -> dto.unwrap()
    is WsEventDto.ConversationStarted -> dto.unwrap()
    is WsEventDto.DeliverMessage -> dto.unwrap()
    is WsEventDto.EmbeddableFormRequest -> dto.unwrap()
    is WsEventDto.IdentityVerified -> dto.unwrap()
    is WsEventDto.MessageDelivered -> dto.unwrap()
    is WsEventDto.MessageSent -> dto.unwrap()
    is WsEventDto.MessagingAllowed -> dto.unwrap()
    is WsEventDto.MessagingDisallowed -> dto.unwrap()
    is WsEventDto.MessageSeen -> dto.unwrap()
    is WsEventDto.CommandExecutionFailed -> dto.unwrap()
    is WsEventDto.Pong -> dto.unwrap()
    is WsEventDto.SenderJoined -> dto.unwrap()
    is WsEventDto.TypingStarted -> dto.unwrap()
    is WsEventDto.UserBanned -> dto.unwrap()
    is WsEventDto.UserUnbanned -> dto.unwrap()
    is WsEventDto.FormSubmissionSuccessful -> dto.unwrap()
    is WsEventDto.IdentifyMe, is WsEventDto.StartConversation, is WsEventDto.EndConversation, is WsEventDto.Ping -> error("Class $dto should implement IBaseIncomingDto for unwrapping")
}

/**
 * Converts a chat event into the outgoing socket form; only the types below can be sent.
 */
fun ChatEvent.toDto(): WsEventDto = when (val fd = this) {
    is ChatEvent.IdentifyMeEvent -> WsEventDto.IdentifyMe(
        fd.id(),
        when (val type = fd.type()) {
            // The payload type string selects the identification mode: anonymous sends only the
            // type, claim adds name and email, verified-jwe sends only the token.
            ChatEvent.IdentifyMeEvent.IdentifyMeType.Anonymous -> WsEventDto.IdentifyMe.Payload(
                "anonymous"
            )
            is ChatEvent.IdentifyMeEvent.IdentifyMeType.Claim -> WsEventDto.IdentifyMe.Payload(
                "claim",
                type.name(),
                type.email()
            )
            is ChatEvent.IdentifyMeEvent.IdentifyMeType.VerifiedJwe -> WsEventDto.IdentifyMe.Payload(
                "verified-jwe",
                jwe = type.jwe()
            )
        }
    )
    is ChatEvent.MessageDeliveredEvent -> WsEventDto.MessageDelivered.fromChatEvent(fd)
    is ChatEvent.MessageSentEvent -> WsEventDto.MessageSent.fromChatEvent(fd)
    is ChatEvent.ClientInfo -> WsEventDto.StartConversation(
        fd.id(),
        WsEventDto.StartConversation.Payload(
            fd.customerId(),
            fd.channel(),
            null
        )
    )
    is ChatEvent.ConversationIdEvent -> WsEventDto.EndConversation(
        payload = WsEventDto.EndConversation.Payload(
            fd.conversationId(),
            null
        )
    )
    is ChatEvent.Message.MessageReceived -> WsEventDto.DeliverMessage.fromChatEvent(fd)
    is ChatEvent.Message.MessageAccepted -> WsEventDto.DeliverMessage.fromChatEvent(fd)
    is ChatEvent.Message.MessageQueued -> WsEventDto.DeliverMessage.fromChatEvent(fd)
    is ChatEvent.Message.MessagePending -> WsEventDto.DeliverMessage.fromChatEvent(fd)
    is ChatEvent.Message.MessageFailed -> WsEventDto.DeliverMessage.fromChatEvent(fd)
    is ChatEvent.Message.MessageDropped -> WsEventDto.DeliverMessage.fromChatEvent(fd)
    is ChatEvent.Message.MessageCancelled -> WsEventDto.DeliverMessage.fromChatEvent(fd)
    is ChatEvent.MessageSeenEvent -> WsEventDto.MessageSeen.fromChatEvent(fd)
    is ChatEvent.PingEvent -> WsEventDto.Ping(
        fd.id()
    )
    is ChatEvent.TypingStartedEvent -> WsEventDto.TypingStarted.fromChatEvent(fd)
    is ChatEvent.CommandAccepted, is ChatEvent.CommandRejected, is ChatEvent.FormRequested, is ChatEvent.ResetEvent, is ChatEvent.SessionTokenEvent,
    is ChatEvent.ConversationLeft, is ChatEvent.MessageComposed, is ChatEvent.Message.MessageRead, is ChatEvent.Message.MessageIncoming, is ChatEvent.Message.MessageOutgoing,
    is ChatEvent.Message.MessageTyping, is ChatEvent.Message.MessageSent, is ChatEvent.Message.MessageDelivered, is ChatEvent.ConversationEvent, is ChatEvent.SessionEnded,
    is ChatEvent.IdentifySent, is ChatEvent.StatusEvent, is ChatEvent.ErrorStatusEvent, is ChatEvent.Event, is ChatEvent.FormSubmissionSuccessfulEvent,
    ChatEvent.Heartbeat.Beat -> error("Class $fd should implement IBaseOutgoingDto for unwrapping")
}
