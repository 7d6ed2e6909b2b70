/*
 * Models the messages exchanged over the conversation websocket as subtypes of one sealed base,
 * each with an id and a possibly null timestamp, which most subtypes take from a nested payload.
 * Each concrete class is annotated for Moshi code generation, so JSON keys come from @Json names
 * or, where none is given, from the Kotlin property name. The sealed types here (the base,
 * DeliverMessage.Sender, DeliverMessage.Payload, FormRequest.Field and FormRequest.Validation)
 * carry no discriminator, so choosing the right subtype from raw JSON depends on polymorphic
 * adapters registered on the Moshi instance. Most subtypes give id a default that is used when the
 * JSON omits it, while CommandExecutionFailed and EmbeddableFormRequest require one. Enums go
 * through Moshi's standard enum adapter by their @Json names, and their string properties repeat
 * those names, except SourceType.UNKNOWN, which has no @Json name.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.ArgumentChecks
import com.belretec.messenger.conversation.Labels
import com.belretec.messenger.conversation.UuidGenerator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Each subtype redeclares id as an override constructor property, so that subtype's generated
 * adapter reads and writes it under the key id. No adapter is generated for this base itself.
 */
sealed class WsEventDto(
    open val id: String,
) {

    /**
     * Nullable because the server may omit it; every subtype with a payload reads it straight from
     * its payload, the others report null. Timestamps stay as raw strings; no parsing happens here.
     */
    abstract val timestamp: String?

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
            /**
             * Runs on every construction, including each decode by the generated adapter, after
             * all properties are set. It receives each value followed by the name to report, so a
             * new checked property must be added as a value and name pair in the same order.
             */
            init {
                ArgumentChecks(id, "id", name, "name", conversationId, "conversationId")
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
        /**
         * conversation_id is non-null without a default, so the generated adapter rejects a
         * payload that lacks it; timestamp may be absent.
         */
        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id")
            val conversationId: String,
            @Json(name = "timestamp")
            val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp
    }

    /**
     * Unlike AgentAssigned, this payload has no init check, so agent_id and conversation_id are
     * enforced only by their non-null types during decoding.
     */
    @JsonClass(generateAdapter = true)
    class AgentUnassigned(
        override val id: String = UuidGenerator.generateUuid("randomUUID().toString()"),
        val payload: Payload,
    ) : WsEventDto(id) {
        override val timestamp: String?
            get() = payload.timestamp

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

    /**
     * As a data class, its equals and hashCode cover id, sender and payload, so two deliveries
     * with equal content but different ids are unequal; most sibling events are plain classes and
     * compare by identity. Both sender and payload are nullable, so a delivery still decodes when
     * either is missing, and readers must handle that.
     */
    @JsonClass(generateAdapter = true)
    data class DeliverMessage(
        override val id: String = UUID.randomUUID().toString(),
        val sender: Sender?,
        val payload: Payload?,
    ) : WsEventDto(id) {

        /**
         * The safe call keeps the result null when the whole payload is absent, not only when the
         * payload has no timestamp.
         */
        override val timestamp: String?
            get() = payload?.timestamp

        /**
         * Sealed with no type marker, so JSON can only become Agent, System or User through a
         * polymorphic adapter on the Moshi instance; TypingStarted uses this same hierarchy.
         */
        sealed class Sender {
            /**
             * agent_id is required, so an Agent sender without it fails to decode.
             */
            @JsonClass(generateAdapter = true)
            data class Agent(
                @Json(name = "agent_id") val agentId: String
            ) : Sender()

            /**
             * Every property is nullable and from defaults to null, so an empty JSON object
             * decodes to a System with all values null.
             */
            @JsonClass(generateAdapter = true)
            data class System(
                val id: String?,
                val from: String? = null,
                @Json(name = "subtype") val subType: String?
            ) : Sender()

            /**
             * Has no properties, so it holds nothing beyond its type.
             */
            @JsonClass(generateAdapter = true)
            class User : Sender() {
                /**
                 * Any two User instances are equal, so comparisons treat every user sender as the
                 * same, whichever instance the adapter produced.
                 */
                override fun equals(other: Any?): Boolean = other is User

                /**
                 * Returns one value for all instances, keeping it consistent with equals so every
                 * User acts as a single key in sets and maps.
                 */
                override fun hashCode(): Int = User::class.java.hashCode()
            }
        }

        /**
         * The timestamp is declared in the base class so every payload exposes one, but each
         * subclass overrides it to give it a JSON name. It stays nullable because several response
         * payloads are sent without one.
         *
         * Subtypes carry no discriminator annotation here, so decoding a Payload needs a
         * polymorphic adapter registered elsewhere on the Moshi instance; generated adapters exist
         * only for the concrete subclasses.
         */
        sealed class Payload(open val timestamp: String?) {

            /**
             * content is required and every field inside it is non-null, so an attachment missing
             * url, name, content_type, size or checksum fails to decode.
             */
            @JsonClass(generateAdapter = true)
            data class Attachment(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                val content: Content,
                @Json(name = "timestamp") override val timestamp: String?,
            ) : Payload(timestamp) {

                /**
                 * size is a Long, so sizes beyond the Int range decode without overflow.
                 */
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

                /**
                 * Only placeholder may be absent; message and label must be present.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    val message: String,
                    val label: String,
                    val placeholder: String?,
                )
            }

            @JsonClass(generateAdapter = true)
            data class ChatInputResponse(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {
                /**
                 * Both keys are required, so a response without reply_to_message_id or answer
                 * fails to decode.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json(name = "reply_to_message_id") val replyToMessageId: String,
                    @Json(name = "answer") val answer: String
                )
            }

            @JsonClass(generateAdapter = true)
            data class ChatMenuRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                /**
                 * title and horizontalAlignment are nullable, and horizontalAlignment is read
                 * under that camelCase key rather than snake case. message has no annotation, so
                 * its key is message, and it is required.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json val title: String?,
                    @Json(name = "horizontalAlignment") val horizontalAlignment: Boolean?,
                    @Json(name = "options") val options: List<ChatMenuOption>,
                    val message: String
                )

                /**
                 * Both id and label are required for every option, while an empty options list is
                 * accepted.
                 */
                @JsonClass(generateAdapter = true)
                data class ChatMenuOption(
                    val id: String,
                    val label: String
                )
            }

            @JsonClass(generateAdapter = true)
            data class ChatMenuResponse(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                /**
                 * chosen_option_id is kept as a plain string; nothing here checks it against the
                 * options of a ChatMenuRequest.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json(name = "reply_to_message_id") val replyToMessageId: String,
                    @Json(name = "chosen_option_id") val chosenOptionId: String,
                )
            }

            /**
             * Has no content object, so only message_id and conversation_id are required, with
             * timestamp optional.
             */
            @JsonClass(generateAdapter = true)
            data class ContactFormRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp)

            @JsonClass(generateAdapter = true)
            data class ContactFormResponse(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                /**
                 * message is required, while email and name may be null or absent.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json(name = "reply_to_message_id") val replyToMessageId: String,
                    val message: String,
                    val email: String?,
                    val name: String?,
                )
            }

            @JsonClass(generateAdapter = true)
            data class CustomerSatisfactionRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                /**
                 * All five keys are required. The key followup_question_placeholder_text maps to
                 * inputFieldHint, so the Kotlin name differs from the wire name.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json(name = "rating_type") val ratingType: String,
                    @Json(name = "rating_question") val ratingQuestion: String,
                    @Json(name = "followup_question") val followUpQuestion: String,
                    @Json(name = "followup_question_placeholder_text") val inputFieldHint: String,
                    @Json(name = "thank_you_message") val thankYouMessage: String
                )
            }

            @JsonClass(generateAdapter = true)
            data class CustomerSatisfactionResponse(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {
                /**
                 * score is an Int, so a fractional or out-of-range number in the JSON fails to
                 * decode; comment may be left out.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json(name = "reply_to_message_id") val replyToMessageId: String,
                    @Json(name = "score") val score: Int,
                    @Json(name = "comment") val comment: String?
                )
            }

            @JsonClass(generateAdapter = true)
            data class FormRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json val id: String,
                    @Json val labels: Labels?,
                    @Json val fields: List<Field>,
                    @Json val preSubmit: PreSubmit?,
                    @Json val formVersion: Int?,
                    @Json val formType: FormType?
                )

                @JsonClass(generateAdapter = false)
                enum class FormType(val value: String) {
                    @Json(name = "default") DEFAULT("default"),
                    @Json(name = "contact-form") CONTACT_FORM("contact-form");

                    /**
                     * Empty, but it lets extension functions be called on FormType itself without
                     * editing this class.
                     */
                    companion object
                }

                /**
                 * Each subclass passes its own fixed Type constant, so type always matches the
                 * concrete class; it is never read from input. Moshi cannot pick a subclass of this
                 * sealed class without a separate polymorphic adapter.
                 */
                sealed class Field(
                    @Json val type: Type,
                    open val key: String,
                    open val placeholder: String?,
                    open val label: String?,
                    open val validations: List<Validation>
                ) {

                    /**
                     * FormResponse.ResponseField reuses this enum, so request and response fields
                     * accept the same type names.
                     */
                    @JsonClass(generateAdapter = false)
                    enum class Type(val value: String) {
                        @Json(name = "textfield") TEXT_FIELD("textfield"),
                        @Json(name = "textarea") TEXT_AREA("textarea"),
                        @Json(name = "email") EMAIL("email"),
                        @Json(name = "select") SELECT("select"),
                        @Json(name = "files") FILES("files");

                        companion object
                    }

                    /**
                     * TextField, TextArea and Email have the same shape and differ only by the
                     * fixed Type they pass up. Data-class equality still tells them apart, because
                     * equals requires the same class.
                     */
                    @JsonClass(generateAdapter = true)
                    data class TextField(
                        override val key: String,
                        override val placeholder: String?,
                        override val label: String?,
                        override val validations: List<Validation>
                    ) : Field(Type.TEXT_FIELD, key, placeholder, label, validations)

                    @JsonClass(generateAdapter = true)
                    data class TextArea(
                        override val key: String,
                        override val placeholder: String?,
                        override val label: String?,
                        override val validations: List<Validation>
                    ) : Field(Type.TEXT_AREA, key, placeholder, label, validations)

                    @JsonClass(generateAdapter = true)
                    data class Email(
                        override val key: String,
                        override val placeholder: String?,
                        override val label: String?,
                        override val validations: List<Validation>
                    ) : Field(Type.EMAIL, key, placeholder, label, validations)

                    /**
                     * options is the only extra property and is required; an empty list decodes.
                     */
                    @JsonClass(generateAdapter = true)
                    data class Select(
                        override val key: String,
                        override val placeholder: String?,
                        override val label: String?,
                        override val validations: List<Validation>,
                        val options: List<String>
                    ) : Field(Type.SELECT, key, placeholder, label, validations)

                    /**
                     * The three extra texts are optional and are read under their camelCase names.
                     */
                    @JsonClass(generateAdapter = true)
                    data class Files(
                        override val key: String,
                        override val placeholder: String?,
                        override val label: String?,
                        override val validations: List<Validation>,
                        val description: String?,
                        val uploadFailedWarning: String?,
                        val addFileLabel: String?
                    ) : Field(Type.FILES, key, placeholder, label, validations)
                }

                /**
                 * confirmation is required, so a preSubmit object without it fails, although
                 * Content may omit preSubmit altogether.
                 */
                @JsonClass(generateAdapter = true)
                data class PreSubmit(
                    @Json val confirmation: Confirmation
                ) {
                    @JsonClass(generateAdapter = true)
                    data class Confirmation(
                        val question: String,
                        val buttons: List<Button>
                    )

                    /**
                     * action must match one of the Action JSON names; the standard enum adapter
                     * rejects any other text.
                     */
                    @JsonClass(generateAdapter = true)
                    data class Button(
                        val label: String,
                        val action: Action
                    )

                    @JsonClass(generateAdapter = false)
                    enum class Action(val value: String) {
                        @Json(name = "submit") ACTION_SUBMIT("submit"),
                        @Json(name = "cancel") ACTION_CANCEL("cancel");

                        companion object
                    }
                }

                /**
                 * errorMessage is open so each subclass redeclares it as its own constructor
                 * property, which lets the generated adapter read and write it. Validation is
                 * sealed, so decoding a concrete subclass needs an adapter that chooses it from the
                 * JSON.
                 */
                sealed class Validation(open val errorMessage: String) {
                    /**
                     * limit is a Long, as in the other size validations, so large byte counts fit
                     * without overflow.
                     */
                    @JsonClass(generateAdapter = true)
                    data class MaxSingleFileSize(override val errorMessage: String, val limit: Long) :
                        Validation(errorMessage)

                    @JsonClass(generateAdapter = true)
                    data class MaxTextSize(override val errorMessage: String, val limit: Long) :
                        Validation(errorMessage)

                    @JsonClass(generateAdapter = true)
                    data class MaxTotalFilesSize(override val errorMessage: String, val limit: Long) :
                        Validation(errorMessage)

                    /**
                     * An empty validMimeTypes list decodes; nothing here requires at least one
                     * entry.
                     */
                    @JsonClass(generateAdapter = true)
                    data class MimeTypes(
                        override val errorMessage: String,
                        val validMimeTypes: List<String>
                    ) : Validation(errorMessage)

                    /**
                     * value holds the pattern as a raw string and is not compiled here. Inside
                     * Validation, the name Regex refers to this class and shadows
                     * kotlin.text.Regex.
                     */
                    @JsonClass(generateAdapter = true)
                    data class Regex(override val errorMessage: String, val value: String) :
                        Validation(errorMessage)

                    /**
                     * Carries only the message, because a required check needs no limit.
                     */
                    @JsonClass(generateAdapter = true)
                    data class Required(override val errorMessage: String) : Validation(errorMessage)

                    @JsonClass(generateAdapter = false)
                    enum class Type(val stringValue: String) {
                        @Json(name = "optional") OPTIONAL("optional"),
                        @Json(name = "required") REQUIRED("required"),
                        @Json(name = "regex") REGEX("regex"),
                        @Json(name = "max-single-file-size") MAX_SINGLE_FILE_SIZE("max-single-file-size"),
                        @Json(name = "max-total-files-size") MAX_TOTAL_FILE_SIZE("max-total-files-size"),
                        @Json(name = "max-text-size") MAX_TEXT_SIZE("max-text-size"),
                        @Json(name = "mime-types") MIME_TYPES("mime-types");
                    }
                }
            }

            @JsonClass(generateAdapter = true)
            data class FormResponse(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?
            ) : Payload(timestamp) {

                /**
                 * fields is a JSON object decoded into a map, so entry order follows the input,
                 * and Moshi's map adapter rejects duplicate keys. Like the request, id and
                 * formVersion use camelCase keys.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json val id: String,
                    @Json(name = "reply_to_message_id") val replyToMessageId: String,
                    @Json val fields: Map<String, ResponseField>,
                    @Json val formVersion: Int?
                )

                /**
                 * All five properties are required, so a file entry missing any of them fails the
                 * whole response.
                 */
                @JsonClass(generateAdapter = true)
                data class File(
                    @Json val checksum: String,
                    @Json val size: Long,
                    @Json val url: String,
                    @Json(name = "content_type") val contentType: String,
                    @Json val name: String
                )

                /**
                 * All three properties are nullable, so a field answer may carry only value, only
                 * files, or neither.
                 */
                @JsonClass(generateAdapter = true)
                data class ResponseField(
                    @Json val type: FormRequest.Field.Type?,
                    @Json val value: String?,
                    @Json val files: List<File>?
                )
            }

            /**
             * Unlike its siblings, it does not extend Payload and has no timestamp, so it cannot
             * be used where a Payload is expected.
             */
            @JsonClass(generateAdapter = true)
            data class NewFormRequest(
                @Json(name = "ur") val url: String
            )

            @JsonClass(generateAdapter = true)
            data class Text(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                val content: Content,
                @Json(name = "timestamp") override val timestamp: String?,
            ) : Payload(timestamp) {
                /**
                 * text is the only required key. sources and subText default to null, and title
                 * and contentType become null when absent because they are nullable; contentType
                 * is read under its camelCase name.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    val title: String?,
                    val text: String,
                    val contentType: String?,
                    val sources: List<MessageSource>? = null,
                    val subText: String? = null,
                )

                /**
                 * type, url, title and articleId are required, while helpCenterId and companyId
                 * may be absent; articleId, helpCenterId and companyId use camelCase keys.
                 */
                @JsonClass(generateAdapter = true)
                data class MessageSource(
                    val type: SourceType,
                    val url: String,
                    val title: String,
                    val articleId: String,
                    val helpCenterId: String?,
                    val companyId: String?
                ) {
                    @JsonClass(generateAdapter = false)
                    enum class SourceType(val stringValue: String) {
                        @Json(name = "elevio")
                        ELEVIO("elevio"),

                        @Json(name = "dixa_knowledge")
                        NATIVE_KNOWLEDGE("dixa_knowledge"),

                        UNKNOWN("");

                        companion object
                    }
                }
            }

            @JsonClass(generateAdapter = true)
            data class SurveyRequest(
                @Json(name = "message_id") val messageId: String,
                @Json(name = "conversation_id") val conversationId: String,
                @Json(name = "content") val content: Content,
                @Json(name = "timestamp") override val timestamp: String?,
            ) : Payload(timestamp) {
                /**
                 * survey_url is the only key and must be present.
                 */
                @JsonClass(generateAdapter = true)
                data class Content(
                    @Json(name = "survey_url") val surveyUrl: String,
                )
            }
        }

        companion object
    }

    /**
     * id has no default here, so an event without an id fails to decode.
     */
    @JsonClass(generateAdapter = true)
    class CommandExecutionFailed(
        override val id: String,
        val payload: Payload,
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        /**
         * conversation_id may be null, unlike most payloads. error_code and command_id are
         * required, and kind and failedValidations may be absent.
         */
        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "conversation_id") val conversationId: String?,
            @Json(name = "error_code") val errorCode: String,
            @Json(name = "command_id") val commandId: String,
            @Json(name = "timestamp") val timestamp: String?,
            @Json(name = "kind") val kind: String?,
            @Json(name = "failedValidations") val failedValidations: List<FailedValidations>?,
        ) {
            /**
             * validation has the sealed FormRequest.Validation type, so decoding a failure list
             * depends on the same polymorphic adapter that form requests use.
             */
            @JsonClass(generateAdapter = true)
            data class FailedValidations(
                @Json val type: String,
                @Json val fieldId: String,
                @Json val validation: DeliverMessage.Payload.FormRequest.Validation
            )
        }
    }

    @JsonClass(generateAdapter = true)
    class ConversationStarted(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        /**
         * The key org_name maps to organizationName, and both it and conversation_id are required.
         */
        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "org_name") val organizationName: String,
            @Json(name = "timestamp") val timestamp: String?,
        )
    }

    /**
     * kind is required and sits beside payload at the top level, unlike the optional kind inside
     * CommandExecutionFailed.Payload.
     */
    @JsonClass(generateAdapter = true)
    class ConversationEnded(
        override val id: String = UUID.randomUUID().toString(),
        val kind: String,
        val payload: Payload,
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )
    }

    @JsonClass(generateAdapter = true)
    class EndConversation(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {
        override val timestamp: String?
            get() = payload.timestamp

        /**
         * Empty; it lets extension functions be attached to EndConversation itself.
         */
        companion object

        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )
    }

    @JsonClass(generateAdapter = true)
    class FormSubmissionSuccessful(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        /**
         * formId is read under its camelCase key, while the other keys use snake case.
         */
        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
            @Json(name = "message_id") val messageId: String,
            @Json(name = "formId") val formId: String,
        )
    }

    /**
     * id, type, payload and content are all required top-level keys, and content sits beside the
     * payload rather than inside it. timestamp still comes only from the payload.
     */
    @JsonClass(generateAdapter = true)
    class EmbeddableFormRequest(
        override val id: String,
        val type: String,
        val payload: Payload,
        val content: Content,
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "message_id") val messageId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        /**
         * formType is a plain String, not FormRequest.FormType, so any text decodes here.
         */
        @JsonClass(generateAdapter = true)
        data class Content(@Json val url: String, @Json val formType: String)
    }

    @JsonClass(generateAdapter = true)
    data class IdentifyMe(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {
        /**
         * Always null, because this event has no timestamp field to read.
         */
        override val timestamp: String?
            get() = null

        companion object

        /**
         * type is the only required key. name, email and token default to null, and Moshi leaves
         * null properties out when encoding unless the adapter is set to serialize nulls.
         */
        @JsonClass(generateAdapter = true)
        data class Payload(
            val type: String,
            val name: String? = null,
            val email: String? = null,
            val token: String? = null,
        )
    }

    /**
     * Carries only id, so encoding it writes that single key, and each instance built without an
     * id gets a fresh random UUID.
     */
    @JsonClass(generateAdapter = true)
    class Ping(override val id: String = UUID.randomUUID().toString()) : WsEventDto(id) {

        override val timestamp: String?
            get() = null

        companion object
    }

    @JsonClass(generateAdapter = true)
    class Pong(override val id: String = UUID.randomUUID().toString()) : WsEventDto(id) {

        override val timestamp: String?
            get() = null
    }

    /**
     * Like Ping and Pong, it has no payload, so its JSON holds only the id and its timestamp is
     * always null.
     */
    @JsonClass(generateAdapter = true)
    class IdentityVerified(override val id: String = UUID.randomUUID().toString()) :
        WsEventDto(id) {

        override val timestamp: String?
            get() = null
    }

    /**
     * MessageSeen, MessageDelivered and MessageSent share the same payload shape, so their JSON
     * cannot be told apart by payload keys; the polymorphic adapter must choose the subtype some
     * other way.
     */
    @JsonClass(generateAdapter = true)
    class MessageSeen(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {

        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "message_id") val messageId: String,
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp

        companion object
    }

    @JsonClass(generateAdapter = true)
    class MessageDelivered(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {

        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "message_id") val messageId: String,
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp

        companion object
    }

    @JsonClass(generateAdapter = true)
    class MessageSent(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {

        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "message_id") val messageId: String,
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp

        companion object
    }

    /**
     * Has the same payload shape as MessagingAllowed, so only the chosen subtype separates the two
     * meanings.
     */
    @JsonClass(generateAdapter = true)
    class MessagingDisallowed(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {

        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp
    }

    @JsonClass(generateAdapter = true)
    class MessagingAllowed(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {

        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?,
        )

        override val timestamp: String?
            get() = payload.timestamp
    }

    @JsonClass(generateAdapter = true)
    class SenderJoined(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload,
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        /**
         * sender is required. senderName and avatarUrl use camelCase keys, unlike avatar_url in
         * AgentAssigned.
         */
        @JsonClass(generateAdapter = true)
        class Payload(
            val sender: Sender,
            @Json(name = "senderName") val senderName: String?,
            val avatarUrl: String?,
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?
        ) {

            /**
             * A separate class from DeliverMessage.Sender, with a generated adapter of its own, so
             * it needs no polymorphic adapter; id is required, and type and subtype are optional.
             */
            @JsonClass(generateAdapter = true)
            class Sender(
                val id: String,
                val type: String?,
                @Json(name = "subtype") val subType: String?
            )
        }
    }

    @JsonClass(generateAdapter = true)
    class StartConversation(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        companion object

        /**
         * origin is required, while language and timestamp may be absent.
         */
        @JsonClass(generateAdapter = true)
        class Payload(
            val origin: String,
            val language: String?,
            @Json(name = "timestamp") val timestamp: String?
        )
    }

    /**
     * sender is non-null and uses the sealed DeliverMessage.Sender, so decoding this event needs
     * that polymorphic adapter and fails when the sender is missing.
     */
    @JsonClass(generateAdapter = true)
    class TypingStarted(
        override val id: String = UUID.randomUUID().toString(),
        val sender: DeliverMessage.Sender,
        val payload: Payload,
    ) : WsEventDto(id) {

        override val timestamp: String?
            get() = payload.timestamp

        companion object

        @JsonClass(generateAdapter = true)
        class Payload(
            @Json(name = "conversation_id") val conversationId: String,
            @Json(name = "timestamp") val timestamp: String?
        )
    }

    @JsonClass(generateAdapter = true)
    class UserBanned(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload
    ) : WsEventDto(id) {

        /**
         * The payload object itself is required even though its only property, timestamp, may be
         * null.
         */
        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "timestamp") val timestamp: String?
        )

        override val timestamp: String?
            get() = payload.timestamp
    }

    /**
     * Has the same shape as UserBanned; an empty payload object still decodes, with a null
     * timestamp.
     */
    @JsonClass(generateAdapter = true)
    class UserUnbanned(
        override val id: String = UUID.randomUUID().toString(),
        val payload: Payload
    ) : WsEventDto(id) {

        @JsonClass(generateAdapter = true)
        data class Payload(
            @Json(name = "timestamp") val timestamp: String?
        )

        override val timestamp: String?
            get() = payload.timestamp
    }
}
