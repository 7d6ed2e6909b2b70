package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

private class FormSubmissionFailureCollector(
  private val holder: ConversationHolder,
) : FlowCollector<WsEvent.CommandExecutionFailed.SessionError> {

  override suspend fun emit(value: WsEvent.CommandExecutionFailed.SessionError) {
    // Only the newest form message in the conversation state is considered.
    val latestForm = holder.conversationStateHolder.state().value
      .filterIsInstance<ChatMessage.Form>()
      .lastOrNull()
    // Unchecked cast: an error with another reason type throws ClassCastException here.
    val reason =
      value.reason as WsEvent.CommandExecutionFailed.SessionError.Reason.FormSubmissionFailed
    // Each field error becomes a field id paired with its message text.
    val failedFormPairs =
      reason.fieldErrors.map { it.fieldId to it.error.message.text }
    if (latestForm != null) {
      // Failure, Locked and Responded forms all build the same snapshot from their saved
      // responses; other states give no correction.
      val correction = when (val latestFormState = latestForm.state) {
        is ChatMessage.Form.FormState.Failure ->
          ConversationKey.Snapshot(
            libSessionId = latestForm.messageId,
            conversationId = value.conversationId,
            failedFormPairs,
            latestFormState.responses,
          )

        is ChatMessage.Form.FormState.Locked ->
          ConversationKey.Snapshot(
            libSessionId = latestForm.messageId,
            conversationId = value.conversationId,
            failedFormPairs,
            latestFormState.responses,
          )

        is ChatMessage.Form.FormState.Responded ->
          ConversationKey.Snapshot(
            libSessionId = latestForm.messageId,
            conversationId = value.conversationId,
            failedFormPairs,
            latestFormState.responses,
          )

        else -> null
      }
      // The conversation is reopened only when a snapshot was built.
      correction?.let {
        holder.reopenConversation(it)
      }
    }
  }
}
