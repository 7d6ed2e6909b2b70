/*
 * Sends non-empty text and any staged attachment through the view model's component, each with a
 * new random UUID, then requests a scroll if either was sent.
 */
package com.belretec.messenger.conversation

class PendingCommentSender(private val text: String, private val viewModel: KnowledgeBaseViewModel) {
    suspend fun send() {
        if (text.length > 0) {
            viewModel.component.sendMessage(
                TextItem(text, UuidGenerator.generateUuid("randomUUID().toString()"))
            )
        }
        val attachmentState = viewModel.state.value
        if (attachmentState != null) {
            // Clears the staged attachment before sending, so the next call does not resend it.
            viewModel.state.value = null
            viewModel.component.sendMessage(
                AttachmentItem(
                    attachmentState, UuidGenerator.generateUuid("randomUUID().toString()")
                )
            )
        }
        if (text.length > 0 || attachmentState != null) {
            viewModel.loadingEvents.value = ScrollRequest(true)
        }
    }
}
