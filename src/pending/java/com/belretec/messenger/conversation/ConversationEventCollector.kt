/*
 * Reacts to chat events by finding the form message an event refers to. When that form is locked,
 * responded or failed, it asks the chat component to download attachments, using a key built from
 * the message id, the event id, the form id and the form's responses.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class ConversationEventCollector(private val stateHolder: ChatComponent) : FlowCollector<ChatEvent.Event> {

    override suspend fun emit(value: ChatEvent.Event) {
        handleEvent(value)
    }

    suspend fun handleEvent(value: ChatEvent.Event) {
        val state = stateHolder.conversationStateHolder.state.messages
        // An event whose form id matches no form message is ignored. If several forms match, the
        // first one is used.
        val form = state.filterIsInstance<ChatMessage.Form>().find { it.formId == value.formId } ?: return

        // A form in any other state yields no key, so nothing is downloaded.
        val conversationKey = when(val formState = form.state) {
            is ChatMessage.Form.FormState.Locked -> ConversationKey.Form(form.messageId, value.id, value.formId, formState.responses)
            is ChatMessage.Form.FormState.Responded -> ConversationKey.Form(form.messageId, value.id, value.formId, formState.responses)
            is ChatMessage.Form.FormState.Failure -> ConversationKey.Form(form.messageId, value.id, value.formId, formState.responses)
            else -> null
        }

        conversationKey?.let {
            stateHolder.downloadAttachments(it)
        }
    }
}
