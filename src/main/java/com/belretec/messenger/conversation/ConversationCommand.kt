/*
 * Describes the messages that the SDK sends, as ChatEvent subclasses so they can go wherever a
 * chat event may. Every command carries its conversation, its own message id, its author and an
 * optional timestamp; the answer kinds also carry replyToMessageId, the id of the message they
 * reply to.
 */
package com.belretec.messenger.conversation

/**
 * A message that the SDK sends into a conversation (deliver-message going out): the user's text and
 * files, and the user's answers to the agent's satisfaction request, contact form, menu, input and
 * form.
 */
sealed class ConversationCommand : ChatEvent() {
    abstract val conversationId: String
    abstract val messageId: String
    abstract val author: Author
    abstract val timestamp: String?

    sealed class Author {
        // Author mirrors ChatEvent.MessageIdEvent.Sender, but its System holds an optional name
        // where Sender.System holds a subtype.
        data class Agent(val id: String) : Author()
        object User : Author()
        data class System(val id: String?, val name: String?) : Author()
    }

    /**
     * title and contentType may be null; text is required.
     */
    data class Text(
        override val messageId: String,
        override val conversationId: String,
        override val author: Author,
        override val timestamp: String?,
        val title: String?,
        val text: String,
        val contentType: String?,
    ) : ConversationCommand()

    /**
     * Every file field is required; size is a Long, so sizes above 2,147,483,647 bytes fit.
     */
    data class Attachment(
        override val conversationId: String,
        override val messageId: String,
        override val author: Author,
        val url: String,
        val contentType: String,
        val name: String,
        val size: Long,
        val checksum: String,
        override val timestamp: String?,
    ) : ConversationCommand()

    /**
     * score is required and comment is optional.
     */
    data class CustomerSatisfaction(
        override val conversationId: String,
        override val messageId: String,
        override val author: Author,
        override val timestamp: String?,
        val comment: String?,
        val score: Int,
        val replyToMessageId: String,
    ) : ConversationCommand()

    /**
     * message is required; name and email may be null.
     */
    data class ContactForm(
        override val conversationId: String,
        override val messageId: String,
        override val author: Author,
        override val timestamp: String?,
        val message: String,
        val replyToMessageId: String,
        val name: String?,
        val email: String?,
    ) : ConversationCommand()

    /**
     * Sends one chosenOptionId, a String, for the menu named by replyToMessageId.
     */
    data class ChatMenu(
        override val conversationId: String,
        override val messageId: String,
        override val author: Author,
        override val timestamp: String?,
        val replyToMessageId: String,
        val chosenOptionId: String,
    ) : ConversationCommand()

    data class ChatInput(
        override val conversationId: String,
        override val messageId: String,
        override val author: Author,
        override val timestamp: String?,
        val replyToMessageId: String,
        val answer: String,
    ) : ConversationCommand()

    /**
     * fields is keyed by String with one FormPayload each; formVersion may be null.
     */
    data class Form(
        override val conversationId: String,
        override val messageId: String,
        override val author: Author,
        override val timestamp: String?,
        val formId: String,
        val replyToMessageId: String,
        val fields: Map<String, FormPayload>,
        val formVersion: Int?,
    ) : ConversationCommand()
}
