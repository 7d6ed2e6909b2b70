package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.ChatOption
import com.belretec.messenger.conversation.ConversationEvent
import com.belretec.messenger.conversation.EmojiCategory
import com.belretec.messenger.conversation.FormField
import com.belretec.messenger.conversation.FormPayload
import com.belretec.messenger.conversation.MessengerLogger
import com.belretec.messenger.conversation.PreSubmit
import com.belretec.messenger.conversation.ValidationError
import com.squareup.moshi.JsonClass

sealed class WsEventDto(open val id: String) {

    @JsonClass(generateAdapter = true)
    data class DeliverMessage(
        override val id: String,
        val sender: Sender?,
        val payload: Payload?,
    ) : WsEventDto(id) {

        /**
         * The event timestamp is taken from the payload, so it is null whenever the payload is
         * null.
         */
        override val timestamp: String?
            get() = payload?.timestamp

        /**
         * This is a one-to-one mapping, so the result has the same length and order as the field's
         * validations; an empty list stays empty.
         */
        private fun Payload.FormRequest.Field.mapValidations(): List<ValidationError> {
            return validations.map { validation ->
                when (validation) {
                    is Payload.FormRequest.Validation.Regex ->
                        ValidationError.RegexError(validation.errorMessage, validation.value)
                    is Payload.FormRequest.Validation.Required ->
                        ValidationError.RequiredError(validation.errorMessage)
                    is Payload.FormRequest.Validation.MaxSingleFileSize ->
                        ValidationError.MaxSingleFileSizeError(validation.errorMessage, validation.limit)
                    is Payload.FormRequest.Validation.MaxTotalFilesSize ->
                        ValidationError.MaxTotalFileSizeError(validation.errorMessage, validation.limit)
                    is Payload.FormRequest.Validation.MimeTypes ->
                        ValidationError.MimeTypesError(validation.errorMessage, validation.validMimeTypes)
                    is Payload.FormRequest.Validation.MaxTextSize ->
                        ValidationError.MaxTextSizeError(validation.errorMessage, validation.limit)
                }
            }
        }

        // Converts the delivered message into a conversation command; returns null when sender or payload is missing.
        override fun unwrap(): ConversationEvent.ConversationCommandKind? {
            // The local `sender` shadows the property, so the smart cast works on a stable value;
            // after this `when`, `sender` is the mapped conversation sender and never null.
            val sender = when (val sender = sender) {
                is Sender.Agent -> ConversationEvent.ConversationCommandKind.ConversationSender.Agent(sender.agentId)
                is Sender.User -> ConversationEvent.ConversationCommandKind.ConversationSender.User
                is Sender.System -> ConversationEvent.ConversationCommandKind.ConversationSender.System(
                    sender.id,
                    sender.subType
                )
                // A missing sender stops the whole conversion: the event is logged with its id and
                // dropped without any payload being read.
                null -> {
                    MessengerLogger.error("Unsupported sender for deliver message event with id $id")
                    return null
                }
            }

            // The `when` on the sealed Payload type must stay exhaustive; adding a Payload subtype
            // without a branch here causes a compile error.
            return when (val payload = payload) {
                is Payload.Text -> ConversationEvent.ConversationCommandKind.Text(
                    id = payload.messageId,
                    conversationId = payload.conversationId,
                    sender = sender,
                    timestamp = payload.timestamp,
                    title = payload.content.title,
                    text = payload.content.text,
                    contentType = payload.content.contentType,
                    sources = payload.content.sources?.map {
                        // A source type that matches no known SourceType value maps to UNKNOWN
                        // rather than failing, so new server-side source types still produce a
                        // Text message.
                        ConversationEvent.ConversationCommandKind.MessageSource(
                            type = ConversationEvent.ConversationCommandKind.MessageSource.SourceType.values()
                                .firstOrNull { type -> type.value == it.type.stringValue }
                                ?: ConversationEvent.ConversationCommandKind.MessageSource.SourceType.UNKNOWN,
                            url = it.url,
                            title = it.title,
                            articleId = it.articleId,
                            helpCenterId = it.helpCenterId,
                            companyId = it.companyId
                        )
                    },
                    subText = payload.content.subText
                )
                is Payload.Attachment -> ConversationEvent.ConversationCommandKind.Attachment(
                    conversationId = payload.conversationId,
                    id = payload.messageId,
                    sender = sender,
                    url = payload.content.url,
                    name = payload.content.name,
                    contentType = payload.content.contentType,
                    size = payload.content.size,
                    checksum = payload.content.checksum,
                    timestamp = payload.timestamp
                )
                is Payload.CustomerSatisfactionRequest -> {
                    ConversationEvent.ConversationCommandKind.CustomerSatisfactionRequest(
                        conversationId = payload.conversationId,
                        id = payload.messageId,
                        sender = sender,
                        timestamp = payload.timestamp,
                        ratingType = EmojiCategory.values().firstOrNull {
                            // An unknown rating type makes unwrap throw instead of returning null
                            // or a fallback, so one bad satisfaction request propagates out of the
                            // caller unless it is caught there.
                            payload.content.ratingType == it.value
                        } ?: throw IllegalStateException("Unexpected rating type for customer satisfaction request"),
                        ratingQuestion = payload.content.ratingQuestion,
                        followUpQuestion = payload.content.followUpQuestion,
                        commentPlaceholder = payload.content.inputFieldHint,
                        thankYouMessage = payload.content.thankYouMessage
                    )
                }
                is Payload.CustomerSatisfactionResponse -> {
                    ConversationEvent.ConversationCommandKind.CustomerSatisfactionResponse(
                        conversationId = payload.conversationId,
                        id = payload.messageId,
                        sender = sender,
                        timestamp = payload.timestamp,
                        replyToMessageId = payload.content.replyToMessageId,
                        score = payload.content.score,
                        comment = payload.content.comment
                    )
                }
                is Payload.SurveyRequest -> ConversationEvent.ConversationCommandKind.SurveyRequest(
                    conversationId = payload.conversationId,
                    id = payload.messageId,
                    sender = sender,
                    timestamp = payload.timestamp,
                    surveyUrl = payload.content.surveyUrl
                )

                is Payload.ContactFormRequest -> ConversationEvent.ConversationCommandKind.ContactFormRequest(
                    conversationId = payload.conversationId,
                    id = payload.messageId,
                    sender = sender,
                    timestamp = payload.timestamp
                )
                is Payload.ContactFormResponse -> {
                    ConversationEvent.ConversationCommandKind.ContactFormResponse(
                        conversationId = payload.conversationId,
                        id = payload.messageId,
                        sender = sender,
                        timestamp = payload.timestamp,
                        replyToMessageId = payload.content.replyToMessageId,
                        message = payload.content.message,
                        email = payload.content.email,
                        name = payload.content.name
                    )
                }

                is Payload.ChatMenuRequest -> {
                    // This reads the raw DTO sender, not the mapped local `sender`, because the
                    // mapped value no longer has the subtype string; only a System sender whose
                    // subType is exactly "chatbot" counts as a chatbot event.
                    val isChatbotEvent = (this.sender as? Sender.System)?.subType == "chatbot"
                    val options = payload.content.options.map {
                        // Every option from a menu request is tagged as a Menu option, and its id
                        // and label are copied unchanged.
                        ChatOption(it.id, it.label, ChatOption.Type.Menu)
                    }
                    ConversationEvent.ConversationCommandKind.ChatMenuRequest(
                        conversationId = payload.conversationId,
                        id = payload.messageId,
                        timestamp = payload.timestamp,
                        sender = sender,
                        title = payload.content.title,
                        question = payload.content.message,
                        isHorizontal = payload.content.horizontalAlignment == true,
                        options =  options,
                        isChatbotEvent = isChatbotEvent,
                        chosenOption = null
                    )
                }
                is Payload.ChatMenuResponse -> {
                    ConversationEvent.ConversationCommandKind.ChatMenuResponse(
                        conversationId = payload.conversationId,
                        id = payload.messageId,
                        sender = sender,
                        timestamp = payload.timestamp,
                        replyToMessageId = payload.content.replyToMessageId,
                        chosenOption = payload.content.chosenOptionId
                    )
                }
                is Payload.ChatInputRequest -> {
                    ConversationEvent.ConversationCommandKind.ChatInputRequest(
                        conversationId = payload.conversationId,
                        id = payload.messageId,
                        sender = sender,
                        timestamp = payload.timestamp,
                        message = payload.content.message,
                        label = payload.content.label,
                        placeholder = payload.content.placeholder
                    )
                }
                is Payload.ChatInputResponse -> {
                    ConversationEvent.ConversationCommandKind.ChatInputResponse(
                        conversationId = payload.conversationId,
                        id = payload.messageId,
                        sender = sender,
                        timestamp = payload.timestamp,
                        replyToMessageId = payload.content.replyToMessageId,
                        answer = payload.content.answer
                    )
                }
                is Payload.FormRequest -> {
                    ConversationEvent.ConversationCommandKind.FormRequest(
                        conversationId = payload.conversationId,
                        id = payload.messageId,
                        sender = sender,
                        timestamp = payload.timestamp,
                        formID = payload.content.id,
                        labels = payload.content.labels,
                        type = payload.content.formType?.value ?: Payload.FormRequest.FormType.DEFAULT.value,
                        fields = mapFields(payload.content.fields),
                        preSubmit = payload.content.preSubmit?.let {
                            PreSubmit(
                                question = it.confirmation.question,
                                buttons = it.confirmation.buttons.map {
                                    // A button action not found in PreSubmit.ButtonAction falls
                                    // back to ACTION_CANCEL, so an unrecognised action can never
                                    // trigger a submit.
                                    PreSubmit.Button(
                                        label = it.label,
                                        action = PreSubmit.ButtonAction.values().firstOrNull { action ->
                                            action.value == it.action.value
                                        } ?: PreSubmit.ButtonAction.ACTION_CANCEL
                                    )
                                }
                            )
                        },
                        formVersion = payload.content.formVersion
                    )
                }
                is Payload.FormResponse -> {
                    ConversationEvent.ConversationCommandKind.FormResponse(
                        conversationId = payload.conversationId,
                        id = payload.messageId,
                        sender = sender,
                        timestamp = payload.timestamp,
                        formID = payload.content.id,
                        replyToMessageId = payload.content.replyToMessageId,
                        fields = payload.content.fields.mapValues { item ->
                            FormPayload(
                                fieldType = item.value.type?.value?.let { type ->
                                    FormField.FieldType.values().firstOrNull {
                                        // A field type string that is present but unknown falls
                                        // back to TEXT_FIELD; a missing type stays null and is not
                                        // replaced.
                                        it.value == type
                                    } ?: FormField.FieldType.TEXT_FIELD
                                },
                                value = item.value.value,
                                files = item.value.files?.map { file ->
                                    FormPayload.FormFile(
                                        file.name,
                                        file.contentType,
                                        file.size,
                                        file.checksum,
                                        file.url
                                    )
                                }
                            )
                        },
                        formVersion = payload.content.formVersion
                    )
                }
                // A missing payload is logged and the event is dropped, just as a missing sender
                // is.
                null -> {
                    MessengerLogger.error("Unsupported payload for deliver message event with id $id")
                    return null
                }
            }
        }
    }
}
