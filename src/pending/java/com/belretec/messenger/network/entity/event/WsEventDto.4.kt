package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.ConversationEvent
import com.belretec.messenger.conversation.ConversationEvent.ConversationCommand
import com.belretec.messenger.conversation.ConversationEvent.ConversationCommand.Author
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class WsEventDto {

    @JsonClass(generateAdapter = true)
    data class DeliverMessage(
        val id: String = randomString(),
        val sender: Sender?,
        val payload: Payload?
    ) : WsEventDto() {

        /**
         * The timestamp is declared in the base class so every payload exposes one, but each
         * subclass overrides it to give it a JSON name. It stays nullable because several response
         * payloads are sent without one.
         */
        sealed class Payload(open val timestamp: String?) {

            @JsonClass(generateAdapter = true)
            data class Attachment(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                val content: Content,
                @Json(name = "timestamp") override val timestamp: String?,
            ) : Payload(timestamp) {

                @JsonClass(generateAdapter = true)
                data class Content(
                    val url: String,
                    val name: String,
                    @Json(name = "content_type") val contentType: String,
                    val size: Long,
                    val checksum: String,
                )
            }

            @JsonClass(generateAdapter = true)
            data class ChatInputRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?,
            ) : Payload(timestamp) {

                @JsonClass(generateAdapter = true)
                data class Content(
                    val message: String,
                    val label: String,
                    val placeholder: String?,
                )
            }

        }

        companion object {

            /**
             * Builds the outgoing DeliverMessage for a command the SDK may send. Connection and
             * state commands (Connected, Typing, Seen, Delivered, Ping, End, Start) throw an
             * IllegalStateException, so callers must route those through their own events.
             */
            fun toDeliverMessage(value: ConversationCommand): DeliverMessage {
                // Only attachments and texts keep their own author; all other responses are sent as the user
                val author: Author
                val payload = when (value) {
                    is ConversationCommand.Attachment -> {
                        author = value.author()
                        Payload.Attachment(
                            value.messageId(),
                            value.conversationId(),
                            Payload.Attachment.Content(
                                value.url(),
                                value.name(),
                                value.contentType(),
                                value.size(),
                                value.checksum(),
                            ),
                            value.timestamp(),
                        )
                    }
                    is ConversationCommand.Text -> {
                        author = value.author()
                        Payload.Text(
                            value.messageId(),
                            value.conversationId(),
                            Payload.Text.Content(value.message(), value.label(), value.placeholder()),
                            value.timestamp()
                        )
                    }
                    is ConversationCommand.CustomerSatisfaction -> {
                        // Customer satisfaction, contact form, chat menu, chat input and form
                        // responses are always sent as the user, whatever author the command
                        // carries.
                        author = Author.User
                        Payload.CustomerSatisfactionResponse(
                            value.messageId(),
                            value.conversationId(),
                            Payload.CustomerSatisfactionResponse.Content(
                                value.first(),
                                value.second(),
                                value.third()
                            ),
                            value.timestamp()
                        )
                    }
                    is ConversationCommand.ContactForm -> {
                        // The contact form, chat menu, chat input and form responses send a null
                        // timestamp, while attachments, texts and satisfaction responses forward
                        // the command's own timestamp.
                        author = Author.User
                        Payload.ContactFormResponse(
                            value.messageId(),
                            value.conversationId(),
                            Payload.ContactFormResponse.Content(value.first(), value.second(), value.third(), value.fourth()),
                            null
                        )
                    }
                    is ConversationCommand.ChatMenu -> {
                        author = Author.User
                        Payload.ChatMenuResponse(
                            value.messageId(),
                            value.conversationId(),
                            Payload.ChatMenuResponse.Content(value.first(), value.second()),
                            null
                        )
                    }
                    is ConversationCommand.ChatInput -> {
                        author = Author.User
                        Payload.ChatInputResponse(
                            value.messageId(),
                            value.conversationId(),
                            Payload.ChatInputResponse.Content(
                                value.first(),
                                value.second()
                            ),
                            null
                        )
                    }
                    is ConversationCommand.ConversationCommandKind -> {
                        author = Author.User
                        Payload.FormResponse(
                            messageId = value.messageId(),
                            conversationId = value.conversationId(),
                            content = Payload.FormResponse.Content(
                                formId = value.formId(),
                                title = value.title(),
                                fields = value.fields().mapValues {
                                    // A form field whose type value matches no known
                                    // FormRequest.Field.Type, or has no type at all, is sent with
                                    // a null type and is not rejected.
                                    val type = it.value.type?.value?.let { type ->
                                        Payload.FormRequest.Field.Type.values().firstOrNull { t -> t.value == type }
                                    }
                                    // Attachments on a field are copied one by one into
                                    // FormResponse.File. A field with no files keeps a null list
                                    // rather than an empty one.
                                    Payload.FormResponse.ResponseField(
                                        type,
                                        it.value.title,
                                        it.value.files?.map { file ->
                                            Payload.FormResponse.File(file.checksum, file.size, file.url, file.contentType, file.name)
                                        }
                                    )
                                },
                                version = value.version()
                            ),
                            timestamp = null
                        )
                    }
                    is ConversationEvent.Connected,
                    is ConversationCommand.Typing,
                    is ConversationCommand.Seen,
                    is ConversationCommand.Delivered,
                    is ConversationCommand.Ping,
                    is ConversationCommand.End,
                    is ConversationCommand.Start -> error("SDK can't send $value")
                }
                // The author chosen in the branch above decides the sender. An Agent or System
                // author keeps its id, and System also keeps its name. The user always maps to a
                // fresh Sender.User().
                val sender = when (author) {
                    is Author.Agent -> Sender.Agent(author.id)
                    Author.User -> Sender.User()
                    is Author.System -> Sender.System(author.name, id = author.id)
                }
                // The id is left to its default, so each call gets a new random id even when the
                // same command is converted twice.
                return DeliverMessage(
                    sender = sender,
                    payload = payload
                )
            }
        }
    }

    /**
     * The channel defaults to "In-App" when the caller does not set it. The subject may be null.
     */
    @JsonClass(generateAdapter = true)
    data class CreateConversation(
        val channel: String = "In-App",
        val customer: Customer,
        val reference: String,
        val subject: String?
    ) : WsEventDto()

    @JsonClass(generateAdapter = true)
    data class MarkSeen(
        @Json(name = "customer_id") val customerId: String
    ) : WsEventDto()

    @JsonClass(generateAdapter = true)
    data class MarkDelivered(
        @Json(name = "customer_id") val customerId: String
    ) : WsEventDto()

    /**
     * A ping may leave out the conversation id, for example before a conversation exists, so the
     * id defaults to null.
     */
    @JsonClass(generateAdapter = true)
    data class Ping(
        @Json(name = "conversation_id") val conversationId: String? = null,
    ) : WsEventDto()

    @JsonClass(generateAdapter = true)
    data class EndConversation(
        @Json(name = "customer_id") val customerId: String
    ) : WsEventDto()
}
