package com.belretec.messenger.conversation

/**
 * A sealed set of the inputs a conversation can receive, so a when over it can cover every case.
 * The message actions carry only a message id, except for attachment downloads, which also carry
 * the remote attachment. Opening and closing are singletons with no data. The submitted responses
 * carry both a responseId and a replyToMessageId, linking each answer to the message it replies
 * to. FormResponseSubmitted carries the form's fields, labels and preSubmit along with the
 * answers. FormResponseAccepted and FormValidationFailed carry the same answer map, and the
 * failure case adds failed validations as string pairs.
 */
sealed class ConversationKey {
    data class MessageRetryRequested(val messageId: String) : ConversationKey()
    data class MessageClicked(val messageId: String) : ConversationKey()
    data class AttachmentDownloadRequested(val messageId: String, val attachment: Attachment.RemoteFileAttachment) :
        ConversationKey()
    data class MessageRemoveRequested(val messageId: String) : ConversationKey()

    object ConversationOpened : ConversationKey()
    object ChatClosed : ConversationKey()

    data class ChatMenuResponseSubmitted(
        val responseId: String,
        val replyToMessageId: String,
        val chosenOptionId: String
    ) : ConversationKey()

    data class ChatInputResponseSubmitted(
        val responseId: String,
        val replyToMessageId: String,
        val answer: String
    ) : ConversationKey()

    data class ContactFormResponseSubmitted(
            val responseId: String,
            val replyToMessageId: String,
            val message: String,
            val email: String?,
            val name: String?
    ) : ConversationKey()

    data class CustomerSatisfactionResponseSubmitted(
            val responseId: String,
            val replyToMessageId: String,
            val score: Int,
            val comment: String?
    ) : ConversationKey()

    data class FormResponseSubmitted(
        val formId: String,
        val formVersion: Int?,
        val responseId: String,
        val replyToMessageId: String,
        val labels: Labels?,
        val fields: List<FormField>,
        val responses: Map<String, FormValue>,
        val preSubmit: PreSubmit?
    ) : ConversationKey()

    data class FormResponseAccepted(
        val replyToMessageId: String,
        val responseId: String,
        val formId: String,
        val responses: Map<String, FormValue>
    ) : ConversationKey()

    data class FormValidationFailed(
        val replyToMessageId: String,
        val responseId: String,
        val failedValidations: List<Pair<String, String>>,
        val responses: Map<String, FormValue>
    ) : ConversationKey()
}
