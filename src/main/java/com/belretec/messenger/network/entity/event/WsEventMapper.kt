/*
 * Converts between the websocket event DTOs and the chat-side event types in both directions.
 * toChatEvent dispatches each incoming DTO to its own unwrap, and the delivered-message unwrap
 * further branches on sender and payload kind, with helpers for form fields and validation rules.
 * toDto goes the other way for outgoing chat events, routing conversation commands through
 * toDeliverMessage. Unknown string codes from the server mostly fall back to a default constant. A
 * missing sender or payload yields null, and an unknown rating type or an unmapped event class
 * throws.
 */
@file:JvmName("WsEventMapper")

package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.ChatEvent
import com.belretec.messenger.conversation.ChatOption
import com.belretec.messenger.conversation.ConversationCommand
import com.belretec.messenger.conversation.ConversationCommand.Author
import com.belretec.messenger.conversation.EmojiCategory
import com.belretec.messenger.conversation.FormField
import com.belretec.messenger.conversation.FormPayload
import com.belretec.messenger.conversation.Logger
import com.belretec.messenger.conversation.PreSubmit
import com.belretec.messenger.conversation.ValidationError
import com.belretec.messenger.conversation.VisitorStatus
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Sender

/**
 * Among the branches here, only the DeliverMessage unwrap can yield null, when its sender or
 * payload is absent. The last branch covers outgoing-only DTOs, and error() throws
 * IllegalStateException for them. Because the when has no else, a new WsEventDto subtype needs a
 * branch here.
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
 * Named payload arguments leave the other DTO constructor parameters at their defaults. Typing
 * notifications are always sent with a User sender. Any chat event without a branch throws
 * IllegalStateException.
 */
fun ChatEvent.toDto(): WsEventDto = when (val fd = this) {
    is ChatEvent.IdentifyMeEvent -> WsEventDto.IdentifyMe(
        fd.id,
        when (val type = fd.type) {
            // Anonymous is matched by equality and sends only the type string. Claim adds name and
            // email positionally. VerifiedJwe passes its jwe through the named token argument, so
            // the fields in between keep their defaults.
            ChatEvent.IdentifyMeEvent.IdentifyMeType.Anonymous -> WsEventDto.IdentifyMe.Payload(
                "anonymous"
            )
            is ChatEvent.IdentifyMeEvent.IdentifyMeType.Claim -> WsEventDto.IdentifyMe.Payload(
                "claim",
                type.name,
                type.email
            )
            is ChatEvent.IdentifyMeEvent.IdentifyMeType.VerifiedJwe -> WsEventDto.IdentifyMe.Payload(
                "verified-jwe",
                token = type.jwe
            )
        }
    )
    is ChatEvent.MessageDeliveredEvent -> WsEventDto.MessageDelivered(payload = WsEventDto.MessageDelivered.Payload(fd.messageId, fd.conversationId, fd.timestamp))
    is ChatEvent.ClientInfo -> WsEventDto.StartConversation(
        fd.id,
        WsEventDto.StartConversation.Payload(
            fd.origin,
            fd.language,
            null
        )
    )
    is ChatEvent.ConversationIdEvent -> WsEventDto.EndConversation(
        payload = WsEventDto.EndConversation.Payload(
            fd.conversationId,
            null
        )
    )
    is ConversationCommand -> WsEventDto.DeliverMessage.toDeliverMessage(fd)
    is ChatEvent.MessageSeenEvent -> WsEventDto.MessageSeen(payload = WsEventDto.MessageSeen.Payload(fd.messageId, fd.conversationId, fd.timestamp))
    is ChatEvent.PingEvent -> WsEventDto.Ping(
        fd.id
    )
    is ChatEvent.TypingStartedEvent -> WsEventDto.TypingStarted(sender = Sender.User(), payload = WsEventDto.TypingStarted.Payload(fd.conversationId, fd.timestamp))
    else -> error("Class $fd should implement IBaseOutgoingDto for unwrapping")
}

// The unwrap of each incoming event and the outgoing DeliverMessage builder; they read the DTOs
// of WsEventDto.kt and build the chat-side types.

// Maps a form field validation rule to the matching validation error.
fun mapValidation(validation: WsEventDto.DeliverMessage.Payload.FormRequest.Validation): ValidationError {
    // Covers the same six rule kinds as mapValidations, with named arguments. It is used for the
    // rules in failed form validations. Since this when has no else, a new Validation subtype must
    // be added both here and in mapValidations.
    return when (validation) {
        is DeliverMessage.Payload.FormRequest.Validation.Regex -> ValidationError.RegexError(
            errorMessage = validation.errorMessage,
            value = validation.value
        )

        is DeliverMessage.Payload.FormRequest.Validation.Required -> ValidationError.RequiredError(validation.errorMessage)
        is DeliverMessage.Payload.FormRequest.Validation.MaxSingleFileSize -> ValidationError.MaxSingleFileSizeError(
            errorMessage = validation.errorMessage,
            limit = validation.limit
        )

        is DeliverMessage.Payload.FormRequest.Validation.MaxTotalFilesSize -> ValidationError.MaxTotalFileSizeError(
            errorMessage = validation.errorMessage,
            limit = validation.limit
        )
        is DeliverMessage.Payload.FormRequest.Validation.MaxTextSize -> ValidationError.MaxTextSizeError(
            errorMessage = validation.errorMessage,
            limit = validation.limit
        )
        is DeliverMessage.Payload.FormRequest.Validation.MimeTypes -> ValidationError.MimeTypesError(
            errorMessage = validation.errorMessage,
            validMimeTypes = validation.validMimeTypes
        )
    }
}

/**
 * Field-for-field copy of the payload; no value is converted or defaulted.
 */
fun WsEventDto.AgentAssigned.unwrap(): ChatEvent.AgentAssigned {
    return ChatEvent.AgentAssigned(
        id = payload.id,
        name = payload.name,
        avatarUrl = payload.avatarUrl,
        timestamp = payload.timestamp,
        conversationId = payload.conversationId
    )
}

fun WsEventDto.AgentAssignmentRequested.unwrap(): ChatEvent.AgentAssignmentRequested {
    // Positional: conversationId first, then timestamp.
    return ChatEvent.AgentAssignmentRequested(
        payload.conversationId,
        payload.timestamp
    )
}

fun WsEventDto.AgentUnassigned.unwrap(): ChatEvent.AgentUnassigned {
    // A null timestamp becomes the empty string; agentId is passed through unchanged.
    return ChatEvent.AgentUnassigned(payload.conversationId, payload.timestamp ?: "", payload.agentId)
}

// Turns the form fields of a form request into domain form fields together with their rules.
private fun mapFields(fields: List<Payload.FormRequest.Field>): List<FormField> = fields.map { field ->
  when (field) {
    is WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextField -> {
      // The three simple field kinds share the positional order key, placeholder, label,
      // validations. A text area maps to TextAreaField.
      FormField.TextField(field.key, field.placeholder, field.label, field.mapValidations())
    }
    is WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextArea -> {
      FormField.TextAreaField(field.key, field.placeholder, field.label, field.mapValidations())
    }
    is WsEventDto.DeliverMessage.Payload.FormRequest.Field.Email -> {
      FormField.EmailField(field.key, field.placeholder, field.label, field.mapValidations())
    }
    is WsEventDto.DeliverMessage.Payload.FormRequest.Field.Select -> FormField.SelectField(
      key = field.key,
      placeholder = field.placeholder,
      label = field.label,
      validations = field.mapValidations(),
      options = field.options,
    )

    is WsEventDto.DeliverMessage.Payload.FormRequest.Field.Files -> FormField.FilesField(
      key = field.key,
      placeholder = field.placeholder,
      label = field.label,
      validations = field.mapValidations(),
      description = field.description,
      uploadFailedWarning = field.uploadFailedWarning,
      addFileLabel = field.addFileLabel
    )
  }
}

/**
 * Same mapping as mapValidation but positional. It keeps the list order, and an empty validations
 * list gives an empty result.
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
fun WsEventDto.DeliverMessage.unwrap(): ChatEvent.MessageIdEvent? {
    // The local sender shadows the DTO property. The DTO's User class becomes the domain User
    // object, and an agent keeps only its agentId.
    val sender = when (val sender = sender) {
        is Sender.Agent -> ChatEvent.MessageIdEvent.Sender.Agent(sender.agentId)
        is Sender.User -> ChatEvent.MessageIdEvent.Sender.User
        is Sender.System -> ChatEvent.MessageIdEvent.Sender.System(
            sender.id,
            sender.subType
        )
        // A missing sender does not throw: it is logged and the whole unwrap returns null, so
        // toChatEvent also returns null.
        null -> {
            Logger.error("Unsupported sender for deliver message event with id $id")
            return null
        }
    }

    // Every payload kind maps to a MessageIdEvent subtype, with the DTO's messageId becoming id
    // and the sender resolved above.
    return when (val payload = payload) {
        is Payload.Text -> ChatEvent.MessageIdEvent.Text(
            id = payload.messageId,
            conversationId = payload.conversationId,
            sender = sender,
            timestamp = payload.timestamp,
            title = payload.content.title,
            text = payload.content.text,
            contentType = payload.content.contentType,
            sources = payload.content.sources?.map {
                // A null sources list stays null. Each source type is matched by its string value,
                // and an unmatched string falls back to SourceType.UNKNOWN instead of failing.
                ChatEvent.MessageIdEvent.MessageSource(
                    type = ChatEvent.MessageIdEvent.MessageSource.SourceType.values()
                        .firstOrNull { type -> type.value == it.type.stringValue }
                        ?: ChatEvent.MessageIdEvent.MessageSource.SourceType.UNKNOWN,
                    url = it.url,
                    title = it.title,
                    articleId = it.articleId,
                    helpCenterId = it.helpCenterId,
                    companyId = it.companyId
                )
            },
            subText = payload.content.subText
        )
        is Payload.Attachment -> ChatEvent.MessageIdEvent.Attachment(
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
            // inputFieldHint is carried over as commentPlaceholder.
            ChatEvent.MessageIdEvent.CustomerSatisfactionRequest(
                conversationId = payload.conversationId,
                id = payload.messageId,
                sender = sender,
                timestamp = payload.timestamp,
                ratingType = EmojiCategory.values().firstOrNull {
                    // The rating type must equal an EmojiCategory value exactly. Otherwise an
                    // IllegalStateException escapes unwrap and toChatEvent, unlike a missing
                    // sender or payload, which returns null.
                    payload.content.ratingType == it.value
                } ?: throw IllegalStateException("Unexpected rating type for customer satisfaction request"),
                ratingQuestion = payload.content.ratingQuestion,
                followUpQuestion = payload.content.followUpQuestion,
                commentPlaceholder = payload.content.inputFieldHint,
                thankYouMessage = payload.content.thankYouMessage
            )
        }
        is Payload.CustomerSatisfactionResponse -> {
            // replyToMessageId links this response to the request message it answers.
            ChatEvent.MessageIdEvent.CustomerSatisfactionResponse(
                conversationId = payload.conversationId,
                id = payload.messageId,
                sender = sender,
                timestamp = payload.timestamp,
                replyToMessageId = payload.content.replyToMessageId,
                score = payload.content.score,
                comment = payload.content.comment
            )
        }
        is Payload.SurveyRequest -> ChatEvent.MessageIdEvent.SurveyRequest(
            conversationId = payload.conversationId,
            id = payload.messageId,
            sender = sender,
            timestamp = payload.timestamp,
            surveyUrl = payload.content.surveyUrl
        )

        is Payload.ContactFormRequest -> ChatEvent.MessageIdEvent.ContactFormRequest(
            conversationId = payload.conversationId,
            id = payload.messageId,
            sender = sender,
            timestamp = payload.timestamp
        )
        is Payload.ContactFormResponse -> {
            // The reply fields are copied as is.
            ChatEvent.MessageIdEvent.ContactFormResponse(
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
            // Reads the DTO sender through this, not the mapped local. It is true only for a
            // System sender whose subType is exactly "chatbot"; agent, user or any other subType
            // give false.
            val isChatbotEvent = (this.sender as? Sender.System)?.subType == "chatbot"
            // Every option becomes a Menu-type ChatOption keeping its id and label, in the
            // received order.
            val options = payload.content.options.map {
                ChatOption(it.id, it.label, ChatOption.Type.Menu)
            }
            // horizontalAlignment == true turns both null and false into false. chosenOption
            // starts as null on the request.
            ChatEvent.MessageIdEvent.ChatMenuRequest(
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
            // The chosen option id from the DTO is stored as chosenOption.
            ChatEvent.MessageIdEvent.ChatMenuResponse(
                conversationId = payload.conversationId,
                id = payload.messageId,
                sender = sender,
                timestamp = payload.timestamp,
                replyToMessageId = payload.content.replyToMessageId,
                chosenOption = payload.content.chosenOptionId
            )
        }
        is Payload.ChatInputRequest -> {
            // Message, label and placeholder are copied unchanged.
            ChatEvent.MessageIdEvent.ChatInputRequest(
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
            // The answer is stored together with the id of the request it replies to.
            ChatEvent.MessageIdEvent.ChatInputResponse(
                conversationId = payload.conversationId,
                id = payload.messageId,
                sender = sender,
                timestamp = payload.timestamp,
                replyToMessageId = payload.content.replyToMessageId,
                answer = payload.content.answer
            )
        }
        is Payload.FormRequest -> {
            // A missing form type becomes the value of FormType.DEFAULT. Fields go through
            // mapFields, and preSubmit stays null when the DTO has none.
            ChatEvent.MessageIdEvent.FormRequest(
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
                            // A button action is matched by value. An unknown one becomes
                            // ACTION_CANCEL; for example, an action string with no matching
                            // ButtonAction gives a cancel button.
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
            // The field map keeps its keys. Each entry's type, text value and files are rebuilt as
            // a FormPayload, and a null files list stays null.
            ChatEvent.MessageIdEvent.FormResponse(
                conversationId = payload.conversationId,
                id = payload.messageId,
                sender = sender,
                timestamp = payload.timestamp,
                formID = payload.content.id,
                replyToMessageId = payload.content.replyToMessageId,
                fields = payload.content.fields.mapValues { item ->
                    FormPayload(
                        type = item.value.type?.value?.let { type ->
                            FormField.FieldType.values().firstOrNull {
                                // Example: an absent type stays null, while a type string with no
                                // matching FieldType becomes TEXT_FIELD.
                                it.value == type
                            } ?: FormField.FieldType.TEXT_FIELD
                        },
                        title = item.value.value,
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
        // A missing payload is handled like a missing sender: it is logged, and null is returned
        // from the whole unwrap.
        null -> {
            Logger.error("Unsupported payload for deliver message event with id $id")
            return null
        }
    }
}

// A failure tied to a conversation carries a plain error code; otherwise the error code
// is turned into an outcome state.
fun WsEventDto.CommandExecutionFailed.unwrap(): ChatEvent.ConversationEvent =
  when {
    // With a conversation id, the error code is matched against CommandError codes, falling back
    // to UNKNOWN. Without one it becomes an outcome state. "identification-required" reads kind,
    // where "CLAIMED" or "VERIFIED" map directly and anything else, null included, means
    // ANONYMOUS. "form-submission-failed" turns a null failedValidations into an empty list and
    // maps each entry's type by code, falling back to UNKNOWN, with its rule passed through
    // mapValidation. Any other code gives Unknown. Both branches turn a null timestamp into the
    // empty string.
    payload.conversationId != null -> ChatEvent.ConversationEvent.ConversationEventA(
      conversationId = payload.conversationId!!,
      commandId = payload.commandId,
      timestamp = payload.timestamp.orEmpty(),
      errorCode = ChatEvent.ConversationEvent.ConversationEventA.CommandError.values().find { code -> code.code == payload.errorCode }
        ?: ChatEvent.ConversationEvent.ConversationEventA.CommandError.UNKNOWN
    )

    else -> ChatEvent.ConversationEvent.ConversationEventB(
      commandId = payload.commandId,
      timestamp = payload.timestamp.orEmpty(),
      errorCode = when (payload.errorCode) {
        "identification-required" -> ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.IdentificationRequired(
          verificationLevelCurrent = when (payload.kind) {
            "CLAIMED" -> VisitorStatus.CLAIMED
            "VERIFIED" -> VisitorStatus.VERIFIED
            else -> VisitorStatus.ANONYMOUS
          }
        )

        "identity-not-verified" -> ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.IdentityNotVerified
        "identity-verification-failed" -> ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.IdentityVerificationFailed
        "form-submission-failed" -> ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.FormSubmissionRefused(
          failedValidations = payload.failedValidations.orEmpty().map { failedValidation ->
            ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.FormSubmissionRefused.FailedValidation(
              type = ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.FormSubmissionRefused.FailedValidationType.values()
                .find { validation -> validation.code == failedValidation.type }
                ?: ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.FormSubmissionRefused.FailedValidationType.UNKNOWN,
              fieldId = failedValidation.fieldId,
              rule = mapValidation(failedValidation.validation)
            )
          }
        )

        else -> ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.Unknown
      }
    )
  }

/**
 * A started conversation becomes a SessionTokenEvent, with organizationName carried as orgName.
 */
fun WsEventDto.ConversationStarted.unwrap() = ChatEvent.SessionTokenEvent(
  conversationId = payload.conversationId,
  orgName = payload.organizationName,
  timestamp = payload.timestamp
)

/**
 * kind is read from the event itself, not its payload. An unmatched or null kind becomes
 * NON_TERMINAL.
 */
fun WsEventDto.ConversationEnded.unwrap() = ChatEvent.ResetEvent(
  conversationId = payload.conversationId,
  type = ChatEvent.ResetEvent.Type.values().find { type -> type.code == kind } ?: ChatEvent.ResetEvent.Type.NON_TERMINAL,
  timestamp = payload.timestamp
)

/**
 * author is a val assigned in every branch, so Kotlin's definite-assignment check forces any new
 * command branch to set it. The result carries only sender and payload, and other DeliverMessage
 * parameters keep their defaults.
 */
fun DeliverMessage.Companion.toDeliverMessage(value: ConversationCommand): DeliverMessage {
    // Only attachments and texts keep their own author; all other responses are sent as the user
    val author: Author
    // This when has no else, so each ConversationCommand subtype needs a branch here.
    val payload = when (value) {
        is ConversationCommand.Attachment -> {
            author = value.author
            // Content is positional: url, name, contentType, size, checksum. The command's
            // timestamp is kept.
            Payload.Attachment(
                value.messageId,
                value.conversationId,
                Payload.Attachment.Content(
                    value.url,
                    value.name,
                    value.contentType,
                    value.size,
                    value.checksum,
                ),
                value.timestamp,
            )
        }
        is ConversationCommand.Text -> {
            author = value.author
            // Only title, text and contentType are sent. Sources and subText, read on the incoming
            // side, have no outgoing counterpart here.
            Payload.Text(
                value.messageId,
                value.conversationId,
                Payload.Text.Content(value.title, value.text, value.contentType),
                value.timestamp
            )
        }
        is ConversationCommand.CustomerSatisfaction -> {
            author = Author.User
            // This is the only response branch that forwards the command's timestamp; the other
            // response types send null.
            Payload.CustomerSatisfactionResponse(
                value.messageId,
                value.conversationId,
                Payload.CustomerSatisfactionResponse.Content(
                    value.replyToMessageId,
                    value.score,
                    value.comment
                ),
                value.timestamp
            )
        }
        is ConversationCommand.ContactForm -> {
            author = Author.User
            // Content order is replyToMessageId, message, email, name, and the timestamp is sent
            // as null.
            Payload.ContactFormResponse(
                value.messageId,
                value.conversationId,
                Payload.ContactFormResponse.Content(value.replyToMessageId, value.message, value.email, value.name),
                null
            )
        }
        is ConversationCommand.ChatMenu -> {
            author = Author.User
            // Only the replied-to message id and the chosen option id are sent.
            Payload.ChatMenuResponse(
                value.messageId,
                value.conversationId,
                Payload.ChatMenuResponse.Content(value.replyToMessageId, value.chosenOptionId),
                null
            )
        }
        is ConversationCommand.ChatInput -> {
            author = Author.User
            // The answer is sent with the id of the input request it replies to.
            Payload.ChatInputResponse(
                value.messageId,
                value.conversationId,
                Payload.ChatInputResponse.Content(
                    value.replyToMessageId,
                    value.answer
                ),
                null
            )
        }
        is ConversationCommand.Form -> {
            author = Author.User
            // Named arguments; formVersion is sent alongside the field map.
            Payload.FormResponse(
                messageId = value.messageId,
                conversationId = value.conversationId,
                content = Payload.FormResponse.Content(
                    id = value.formId,
                    replyToMessageId = value.replyToMessageId,
                    fields = value.fields.mapValues {
                        // The field type is matched by string value against the DTO's Field.Type.
                        // An absent or unmatched type stays null here, whereas the incoming path
                        // falls back to TEXT_FIELD.
                        val type = it.value.type?.value?.let { type ->
                            Payload.FormRequest.Field.Type.values().firstOrNull { t -> t.value == type }
                        }
                        // The file arguments follow the DTO order (checksum, size, url,
                        // contentType, name), which differs from the FormFile order used when
                        // reading.
                        Payload.FormResponse.ResponseField(
                            type,
                            it.value.title,
                            it.value.files?.map { file ->
                                Payload.FormResponse.File(file.checksum, file.size, file.url, file.contentType, file.name)
                            }
                        )
                    },
                    formVersion = value.formVersion
                ),
                timestamp = null
            )
        }
    }
    // A System author's name becomes the sender subType, and an Agent keeps its id.
    val sender = when (author) {
        is Author.Agent -> Sender.Agent(author.id)
        // The User author object becomes a new Sender.User instance.
        Author.User -> Sender.User()
        is Author.System -> Sender.System(author.id, subType = author.name)
    }
    return DeliverMessage(
        sender = sender,
        payload = payload
    )
}

/**
 * The payload timestamp is stored as convertedTimestamp, next to the form and message ids.
 */
fun WsEventDto.FormSubmissionSuccessful.unwrap(): ChatEvent.FormSubmissionSuccessfulEvent {
    return ChatEvent.FormSubmissionSuccessfulEvent(
        conversationId = payload.conversationId,
        convertedTimestamp = payload.timestamp,
        formId = payload.formId,
        messageId = payload.messageId,
    )
}

/**
 * url and formType come from the event's content, while ids and timestamp come from its payload.
 */
fun WsEventDto.EmbeddableFormRequest.unwrap(): ChatEvent.FormRequest {
    return ChatEvent.FormRequest(
        conversationId = payload.conversationId,
        messageId = payload.messageId,
        convertedTimestamp = payload.timestamp,
        url = content.url,
        formType = content.formType,
    )
}

/**
 * Only the event id is carried over.
 */
fun WsEventDto.Pong.unwrap(): ChatEvent.Pong =
    ChatEvent.Pong(id)

/**
 * Nothing is read from the DTO; the same ChatEvent.IdentityVerified value is returned every time.
 */
fun WsEventDto.IdentityVerified.unwrap(): ChatEvent.IdentityVerified =
    ChatEvent.IdentityVerified

/**
 * The payload's messageId becomes id.
 */
fun WsEventDto.MessageSeen.unwrap(): ChatEvent.MessageSeen =
    ChatEvent.MessageSeen(
        conversationId = payload.conversationId, timestamp = payload.timestamp, id = payload.messageId
    )

/**
 * The payload's messageId becomes id.
 */
fun WsEventDto.MessageDelivered.unwrap(): ChatEvent.MessageDelivered =
    ChatEvent.MessageDelivered(
        conversationId = payload.conversationId, timestamp = payload.timestamp, id = payload.messageId
    )

/**
 * A null timestamp becomes the empty string, and messageId becomes id.
 */
fun WsEventDto.MessageSent.unwrap(): ChatEvent.MessageSent =
    ChatEvent.MessageSent(
        conversationId = payload.conversationId, timestamp = payload.timestamp ?: "", id = payload.messageId
    )

/**
 * Only the conversation id and timestamp are kept.
 */
fun WsEventDto.MessagingDisallowed.unwrap(): ChatEvent.MessagingDisallowed =
    ChatEvent.MessagingDisallowed(conversationId = payload.conversationId, timestamp = payload.timestamp)

/**
 * Only the conversation id and timestamp are kept.
 */
fun WsEventDto.MessagingAllowed.unwrap(): ChatEvent.MessagingAllowed =
    ChatEvent.MessagingAllowed(conversationId = payload.conversationId, timestamp = payload.timestamp)

/**
 * The nested sender's id, type and subType are flattened into separate fields.
 */
fun WsEventDto.SenderJoined.unwrap(): ChatEvent.SenderJoinedEvent = ChatEvent.SenderJoinedEvent(
  senderId = payload.sender.id,
  senderType = payload.sender.type,
  senderSubType = payload.sender.subType,
  senderName = payload.senderName,
  avatarUrl = payload.avatarUrl,
  timestamp = payload.timestamp,
  conversationId = payload.conversationId
)

/**
 * Sender mapping matches the delivered-message unwrap. Although the return type is nullable, the
 * body always returns an instance.
 */
fun WsEventDto.TypingStarted.unwrap(): ChatEvent.TypingStartedEvent? = ChatEvent.TypingStartedEvent(
  sender = when (sender) {
    is DeliverMessage.Sender.User -> ChatEvent.MessageIdEvent.Sender.User
    is DeliverMessage.Sender.Agent -> ChatEvent.MessageIdEvent.Sender.Agent(sender.agentId)
    is DeliverMessage.Sender.System -> ChatEvent.MessageIdEvent.Sender.System(sender.id, sender.subType)
  },
  conversationId = payload.conversationId,
  timestamp = payload.timestamp
)

/**
 * Only the timestamp is carried; the DTO's other fields are not read.
 */
fun WsEventDto.UserBanned.unwrap(): ChatEvent.StatusEvent = ChatEvent.StatusEvent(timestamp = payload.timestamp)

/**
 * Maps to ErrorStatusEvent and keeps only the payload timestamp, which may be null.
 */
fun WsEventDto.UserUnbanned.unwrap(): ChatEvent.ErrorStatusEvent = ChatEvent.ErrorStatusEvent(timestamp = payload.timestamp)
