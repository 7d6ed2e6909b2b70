/*
 * Turns a refused form submission event into a validation-failed correction for the latest form in
 * the conversation. For each emitted event it reads the current conversation state and casts the
 * event's error code to a refusal. It maps each failed validation to its field id and rule label,
 * then opens the conversation with that correction when the last form is in a failure, locked or
 * responded state.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class FormSubmissionFailureCollector(
  private val holder: ChatComponent,
) : FlowCollector<ChatEvent.ConversationEvent.ConversationEventB> {

  override suspend fun emit(value: ChatEvent.ConversationEvent.ConversationEventB) {
    val latestForm = holder.conversationStateHolder.getState().messages
      .filterIsInstance<ChatMessage.Form>()
      .lastOrNull()
    // The cast throws ClassCastException for any other outcome, so this collector only fits
    // refusal events.
    val reason =
      value.errorCode as ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.FormSubmissionRefused
    val failedFormPairs =
      reason.failedValidations.map { it.fieldId to it.rule.type.label }
    if (latestForm != null) {
      val correction = when (val latestFormState = latestForm.state) {
        is ChatMessage.Form.FormState.Failure ->
          ConversationKey.FormValidationFailed(
            replyToMessageId = latestForm.messageId,
            responseId = value.commandId,
            failedFormPairs,
            latestFormState.responses,
          )

        is ChatMessage.Form.FormState.Locked ->
          ConversationKey.FormValidationFailed(
            replyToMessageId = latestForm.messageId,
            responseId = value.commandId,
            failedFormPairs,
            latestFormState.responses,
          )

        is ChatMessage.Form.FormState.Responded ->
          ConversationKey.FormValidationFailed(
            replyToMessageId = latestForm.messageId,
            responseId = value.commandId,
            failedFormPairs,
            latestFormState.responses,
          )

        else -> null
      }
      correction?.let {
        holder.openConversation(it)
      }
    }
  }
}
