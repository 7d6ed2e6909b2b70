/*
 * Models the chat events as one sealed hierarchy, so a when over ChatEvent can cover every case.
 * Incoming events that belong to a conversation implement KeyEvent and are keyed by its id; Pong,
 * IdentityVerified, the ban events and failures outside a conversation do not. Command failures
 * split into ConversationEventA, which is tied to a conversation, and ConversationEventB, whose
 * OutcomeState explains identification or form submission failures. Message kinds share id,
 * conversation, sender and timestamp through MessageIdEvent, and replies point back at their
 * request through replyToMessageId. Outgoing events with an id field default it to a random UUID.
 */
package com.belretec.messenger.conversation

import java.util.UUID

/**
 * The chat's side of the websocket events: what the socket delivers (WsEventMapper.toChatEvent) and
 * what the SDK sends (WsEventMapper.toDto). The conversation history that the chat service returns
 * is made of the same events.
 */
sealed class ChatEvent {

    // Incoming

    /** agent-assigned: [id] is the agent's id. */
    data class AgentAssigned(
        val id: String,
        val name: String,
        val avatarUrl: String?,
        val timestamp: String?,
        override val conversationId: String,
    ) : ChatEvent(), KeyEvent

    /**
     * Carries only the conversation and an optional timestamp, with no agent, unlike
     * AgentAssigned.
     */
    data class AgentAssignmentRequested(override val conversationId: String, val timestamp: String?) : ChatEvent(), KeyEvent

    /**
     * Unlike most incoming events here, its timestamp is required; agentId names the agent that
     * was unassigned.
     */
    data class AgentUnassigned(override val conversationId: String, val timestamp: String, val agentId: String) : ChatEvent(), KeyEvent

    /** sender-joined: an agent or a bot joined the conversation. */
    data class SenderJoinedEvent(
        val senderId: String,
        val senderType: String?,
        val senderSubType: String?,
        val senderName: String?,
        val avatarUrl: String?,
        val timestamp: String?,
        override val conversationId: String,
    ) : ChatEvent(), KeyEvent

    /** message-typing-started, both ways: the user's own typing goes out with [MessageIdEvent.Sender.User]. */
    data class TypingStartedEvent(
        val sender: MessageIdEvent.Sender,
        override val conversationId: String,
        val timestamp: String?,
    ) : ChatEvent(), KeyEvent

    /** conversation-started: the new conversation's id and the organisation's name. */
    data class SessionTokenEvent(override val conversationId: String, val orgName: String, val timestamp: String?) : ChatEvent(), KeyEvent

    /** conversation-ended. */
    data class ResetEvent(override val conversationId: String, val type: Type, val timestamp: String?) : ChatEvent(), KeyEvent {
        /**
         * code holds the lower-case, hyphenated string that each constant stands for, which name()
         * would not give: NON_TERMINAL against non-terminal.
         */
        enum class Type(val code: String) {
            TERMINAL("terminal"),
            NON_TERMINAL("non-terminal"),
        }
    }

    /** message-sent, message-delivered and message-seen: [id] is the message's id. */
    data class MessageSent(override val conversationId: String, val timestamp: String, val id: String) : ChatEvent(), KeyEvent

    /**
     * Unlike MessageSent, whose timestamp is required, a delivered or seen message may come
     * without one; MessageSeen below has the same shape.
     */
    data class MessageDelivered(override val conversationId: String, val timestamp: String?, val id: String) : ChatEvent(), KeyEvent

    data class MessageSeen(override val conversationId: String, val timestamp: String?, val id: String) : ChatEvent(), KeyEvent

    /**
     * MessagingAllowed and MessagingDisallowed carry only the conversation and an optional
     * timestamp, so the class alone tells which of the two applies.
     */
    data class MessagingAllowed(override val conversationId: String, val timestamp: String?) : ChatEvent(), KeyEvent

    data class MessagingDisallowed(override val conversationId: String, val timestamp: String?) : ChatEvent(), KeyEvent

    /**
     * Here and in FormRequest, the event's timestamp is named convertedTimestamp; formId and
     * messageId identify the submitted form and its message.
     */
    data class FormSubmissionSuccessfulEvent(
        override val conversationId: String,
        val convertedTimestamp: String?,
        val formId: String,
        val messageId: String,
    ) : ChatEvent(), KeyEvent

    /** embeddable-form-request: a form shown from [url]. */
    data class FormRequest(
        override val conversationId: String,
        val messageId: String,
        val convertedTimestamp: String?,
        val url: String,
        val formType: String,
    ) : ChatEvent(), KeyEvent

    /**
     * Carries only an id and does not implement KeyEvent, so it belongs to no conversation.
     */
    data class Pong(val id: String) : ChatEvent()

    /**
     * A singleton with no data: every occurrence is the same instance and compares equal.
     */
    object IdentityVerified : ChatEvent()

    /** The user was banned; carries no conversation. */
    data class StatusEvent(val timestamp: String?) : ChatEvent()

    /** The user was unbanned; carries no conversation. */
    data class ErrorStatusEvent(val timestamp: String?) : ChatEvent()

    /** command-execution-failed: [commandId] is the id of the event that failed. */
    sealed class ConversationEvent(open val commandId: String) : ChatEvent() {

        /** A failure inside a conversation. */
        data class ConversationEventA(
            override val conversationId: String,
            override val commandId: String,
            val timestamp: String,
            val errorCode: CommandError,
        ) : ConversationEvent(commandId), KeyEvent {
            /**
             * UNKNOWN is the only constant, so errorCode cannot tell one failure from another.
             */
            enum class CommandError(val code: String) {
                UNKNOWN("unknown"),
            }
        }

        /** A failure outside a conversation: identification or a form submission. */
        data class ConversationEventB(
            override val commandId: String,
            val timestamp: String,
            val errorCode: OutcomeState,
        ) : ConversationEvent(commandId) {
            /**
             * Says why the command failed: the objects carry no detail, and the data classes carry
             * what their failure needs.
             */
            sealed class OutcomeState {
                /**
                 * Carries a VisitorStatus alongside the requirement.
                 */
                data class IdentificationRequired(val verificationLevelCurrent: VisitorStatus) : OutcomeState()
                object IdentityNotVerified : OutcomeState()
                object IdentityVerificationFailed : OutcomeState()

                /** form-submission-failed with the fields that did not pass. */
                data class FormSubmissionRefused(val failedValidations: List<FailedValidation>) : OutcomeState() {
                    /**
                     * One field that failed: fieldId names the field, type says how it failed and
                     * rule gives the ValidationError.
                     */
                    data class FailedValidation(
                        val type: FailedValidationType,
                        val fieldId: String,
                        val rule: ValidationError,
                    )

                    /**
                     * code holds the string that each type stands for; FIELD_VALIDATION_FAILED's
                     * code is longer than its name.
                     */
                    enum class FailedValidationType(val code: String) {
                        FIELD_VALIDATION_FAILED("form-field-submission-validation-failed"),
                        INVALID_FILE("invalid-file"),
                        UNKNOWN(""),
                    }
                }

                /**
                 * Carries no detail, like the other objects of OutcomeState.
                 */
                object Unknown : OutcomeState()
            }
        }
    }

    /** deliver-message: a message of the conversation, the user's own included. */
    sealed class MessageIdEvent : ChatEvent(), KeyEvent {
        /**
         * Every message kind supplies these four values, so a list of messages can be handled
         * without knowing each kind.
         */
        abstract val id: String
        abstract override val conversationId: String
        abstract val sender: Sender
        abstract val timestamp: String?

        sealed class Sender {
            // An agent sender is named by id, while the user is a single object with no id; a
            // system sender may lack both its id and its subType.
            data class Agent(val agentId: String) : Sender()
            object User : Sender()
            data class System(val id: String?, val subType: String?) : Sender()
        }

        /**
         * One entry of Text.sources: its type, url, title and article id, with optional help
         * center and company ids.
         */
        data class MessageSource(
            val type: SourceType,
            val url: String,
            val title: String,
            val articleId: String,
            val helpCenterId: String?,
            val companyId: String?,
        ) {
            /**
             * value is the string that each source type stands for; NATIVE_KNOWLEDGE's value
             * differs from its name.
             */
            enum class SourceType(val value: String) {
                ELEVIO("elevio"),
                NATIVE_KNOWLEDGE("dixa_knowledge"),
                UNKNOWN(""),
            }
        }

        /**
         * Only text is required; title, contentType, sources and subText may all be null, and
         * sources can be null rather than an empty list.
         */
        data class Text(
            override val id: String,
            override val conversationId: String,
            override val sender: Sender,
            override val timestamp: String?,
            val title: String?,
            val text: String,
            val contentType: String?,
            val sources: List<MessageSource>?,
            val subText: String?,
        ) : MessageIdEvent()

        /**
         * Apart from timestamp, every field is required; size is a Long, so sizes above
         * 2,147,483,647 bytes fit.
         */
        data class Attachment(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            val url: String,
            val name: String,
            val contentType: String,
            val size: Long,
            val checksum: String,
            override val timestamp: String?,
        ) : MessageIdEvent()

        /**
         * ratingType picks the EmojiCategory; the question, follow-up, comment placeholder and
         * thank-you texts are all required.
         */
        data class CustomerSatisfactionRequest(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            override val timestamp: String?,
            val ratingType: EmojiCategory,
            val ratingQuestion: String,
            val followUpQuestion: String,
            val commentPlaceholder: String,
            val thankYouMessage: String,
        ) : MessageIdEvent()

        /**
         * Tied to its request by replyToMessageId; score is an Int and comment may be null.
         */
        data class CustomerSatisfactionResponse(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            override val timestamp: String?,
            val replyToMessageId: String,
            val score: Int,
            val comment: String?,
        ) : MessageIdEvent()

        /**
         * Carries nothing beyond the common fields except surveyUrl.
         */
        data class SurveyRequest(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            override val timestamp: String?,
            val surveyUrl: String,
        ) : MessageIdEvent()

        /**
         * Carries nothing beyond the common fields; the response kinds below point back to their
         * request through replyToMessageId.
         */
        data class ContactFormRequest(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            override val timestamp: String?,
        ) : MessageIdEvent()

        /**
         * message is required, while email and name may be null.
         */
        data class ContactFormResponse(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            override val timestamp: String?,
            val replyToMessageId: String,
            val message: String,
            val email: String?,
            val name: String?,
        ) : MessageIdEvent()

        /**
         * options holds the menu's ChatOption entries; chosenOption here may be null, while
         * ChatMenuResponse.chosenOption is required.
         */
        data class ChatMenuRequest(
            override val conversationId: String,
            override val id: String,
            override val timestamp: String?,
            override val sender: Sender,
            val title: String?,
            val question: String,
            val isHorizontal: Boolean,
            val options: List<ChatOption>,
            val isChatbotEvent: Boolean,
            val chosenOption: String?,
        ) : MessageIdEvent()

        /**
         * The chosen option is a plain String, paired with the menu through replyToMessageId.
         */
        data class ChatMenuResponse(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            override val timestamp: String?,
            val replyToMessageId: String,
            val chosenOption: String,
        ) : MessageIdEvent()

        /**
         * message and label are required, and placeholder is optional; the reply arrives as
         * ChatInputResponse.answer.
         */
        data class ChatInputRequest(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            override val timestamp: String?,
            val message: String,
            val label: String,
            val placeholder: String?,
        ) : MessageIdEvent()

        data class ChatInputResponse(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            override val timestamp: String?,
            val replyToMessageId: String,
            val answer: String,
        ) : MessageIdEvent()

        /**
         * Differs from the top-level ChatEvent.FormRequest: this one is a message that holds its
         * fields inline, while that one holds only a url and a formType.
         */
        data class FormRequest(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            override val timestamp: String?,
            val formID: String,
            val labels: Labels?,
            val type: String,
            val fields: List<FormField>,
            val preSubmit: PreSubmit?,
            val formVersion: Int?,
        ) : MessageIdEvent()

        /**
         * fields is keyed by String with one FormPayload each, the same shape as
         * ConversationCommand.Form.
         */
        data class FormResponse(
            override val conversationId: String,
            override val id: String,
            override val sender: Sender,
            override val timestamp: String?,
            val formID: String,
            val replyToMessageId: String,
            val fields: Map<String, FormPayload>,
            val formVersion: Int?,
        ) : MessageIdEvent()
    }

    // Outgoing

    /** identify-me. */
    data class IdentifyMeEvent(val type: IdentifyMeType, val id: String = UUID.randomUUID().toString()) : ChatEvent() {
        /**
         * Anonymous sends no identity, Claim sends a name and an email, and VerifiedJwe sends a
         * single token string.
         */
        sealed class IdentifyMeType {
            object Anonymous : IdentifyMeType()
            data class Claim(val name: String, val email: String) : IdentifyMeType()
            data class VerifiedJwe(val jwe: String) : IdentifyMeType()
        }
    }

    /** start-conversation: [origin] names the app, [language] the user's. */
    data class ClientInfo(val origin: String, val language: String?, val id: String = UUID.randomUUID().toString()) :
        ChatEvent()

    /** end-conversation. */
    data class ConversationIdEvent(val conversationId: String) : ChatEvent()

    /**
     * Each PingEvent() draws a fresh random UUID, so two pings built separately differ in id,
     * while copy() keeps the id.
     */
    data class PingEvent(val id: String = UUID.randomUUID().toString()) : ChatEvent()

    /** The user has seen the message [messageId]. */
    data class MessageSeenEvent(val conversationId: String, val timestamp: String?, val messageId: String) : ChatEvent()

    /** The message [messageId] reached the user. */
    data class MessageDeliveredEvent(val conversationId: String, val timestamp: String?, val messageId: String) :
        ChatEvent()
}

/** An event that belongs to one conversation: [getKey] is its conversation's id. */
interface KeyEvent {
    /**
     * Implemented by the incoming events that belong to a conversation; Pong, IdentityVerified,
     * StatusEvent, ErrorStatusEvent and ConversationEventB do not implement it.
     */
    val conversationId: String

    /**
     * No implementor shown overrides this, so each KeyEvent's key here is its conversation id.
     */
    fun getKey(): String = conversationId
}
