package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.ChatEvent
import com.belretec.messenger.conversation.FormField
import com.belretec.messenger.conversation.VisitorStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Every wire event carries an id; subclasses override it so Moshi can read it from JSON or default
 * it.
 */
internal sealed class WsEventDto(
  open val id: String
) {

  @JsonClass(generateAdapter = true)
  internal data class DeliverMessage(
    override val id: String = UUID.randomUUID().toString(),
    private val sender: Sender?,
    private val payload: Payload?
  ) : WsEventDto(id) {

    /**
     * Empty companion object, declared so extensions can be attached to the class.
     */
    companion object

    // Turns the form fields of a form request into domain form fields together with their rules.
    private fun mapFields(fields: List<Payload.FormRequest.Field>): List<FormField> = fields.map { field ->
      when (field) {
        is WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextField -> {
          FormField.TextField(field.key, field.placeholder, field.label, mapValidations(field))
        }
        is WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextArea -> {
          FormField.TextAreaField(field.key, field.placeholder, field.label, mapValidations(field))
        }
        is WsEventDto.DeliverMessage.Payload.FormRequest.Field.Email -> {
          FormField.EmailField(field.key, field.placeholder, field.label, mapValidations(field))
        }
        is WsEventDto.DeliverMessage.Payload.FormRequest.Field.Select -> FormField.SelectField(
          key = field.key,
          placeholder = field.placeholder,
          label = field.label,
          rules = mapValidations(field),
          options = field.options,
        )

        is WsEventDto.DeliverMessage.Payload.FormRequest.Field.Files -> FormField.FilesField(
          key = field.key,
          placeholder = field.placeholder,
          label = field.label,
          rules = mapValidations(field),
          description = field.description,
          uploadFailedWarning = field.uploadFailedWarning,
          addFileLabel = field.addFileLabel
        )
      }
    }
  }

  @JsonClass(generateAdapter = true)
  internal class CommandExecutionFailed(
    override val id: String,
    val payload: Payload,
  ) : WsEventDto(id) {

    /**
     * A null timestamp stays null here, while unwrap passes it on as an empty string.
     */
    override fun getTimestamp(): String? = payload.timestamp

    // A failure tied to a conversation carries a plain error code; otherwise the error code
    // is turned into an outcome state.
    override fun unwrap(): ChatEvent.ConversationEvent =
      when {
        // The non-null check is on the property, but `payload` is a data class with `val`s, so the
        // `!!` only restates that check; a conversation id decides between the plain error-code
        // event and the outcome-state event.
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
            "form-submission-failed" -> ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.OutcomeSuccess(
              failedValidations = payload.failedValidations.orEmpty().map { failedValidation ->
                ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.OutcomeSuccess.FailedValidation(
                  type = ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.OutcomeSuccess.FailedValidationType.values()
                    .find { validation -> validation.code == failedValidation.type }
                    ?: ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.OutcomeSuccess.FailedValidationType.UNKNOWN,
                  fieldId = failedValidation.fieldId,
                  rule = mapValidation(failedValidation.validation)
                )
              }
            )

            else -> ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.Unknown
          }
        )
      }

    @JsonClass(generateAdapter = true)
    data class Payload(
      @Json(name = "conversation_id") val conversationId: String?,
      @Json(name = "error_code") val errorCode: String,
      @Json(name = "command_id") val commandId: String,
      @Json(name = "timestamp") val timestamp: String?,
      @Json(name = "kind") val kind: String?,
      @Json(name = "failedValidations") val failedValidations: List<FailedValidations>?,
    ) {
      @JsonClass(generateAdapter = true)
      data class FailedValidations(
        @Json val type: String,
        @Json val fieldId: String,
        @Json val validation: WsEventDto.DeliverMessage.Payload.FormRequest.Validation
      )
    }
  }

  @JsonClass(generateAdapter = true)
  internal class ConversationStarted(
    override val id: String = UUID.randomUUID().toString(),
    val payload: Payload
  ) : WsEventDto(id) {

    override fun getTimestamp(): String? = payload.timestamp

    /**
     * Produces a session-token event from the conversation id and organisation name.
     */
    override fun unwrap() = ChatEvent.SessionTokenEvent(
      conversationId = payload.conversationId,
      orgName = payload.organizationName,
      timestamp = payload.timestamp
    )

    @JsonClass(generateAdapter = true)
    internal class Payload(
      @Json(name = "conversation_id") val conversationId: String,
      @Json(name = "org_name") val organizationName: String,
      @Json(name = "timestamp") val timestamp: String?,
    )
  }

  @JsonClass(generateAdapter = true)
  internal class ConversationEnded(
    override val id: String = UUID.randomUUID().toString(),
    val kind: String,
    val payload: Payload,
  ) : WsEventDto(id) {

    override fun getTimestamp(): String? = payload.timestamp

    override fun unwrap() = ChatEvent.ResetEvent(
      conversationId = payload.conversationId,
      type = ChatEvent.ResetEvent.Type.values().find { type -> type.code == kind } ?: ChatEvent.ResetEvent.Type.NON_TERMINAL,
      timestamp = payload.timestamp
    )

    @JsonClass(generateAdapter = true)
    internal class Payload(
      @Json(name = "conversation_id") val conversationId: String,
      @Json(name = "timestamp") val timestamp: String?,
    )
  }
}
