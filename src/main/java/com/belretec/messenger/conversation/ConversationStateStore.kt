package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * One conversation's state as the chat screen shows it. The chat component publishes the state
 * that it rebuilds from the conversation's history ([showState]); in between, the messages being
 * sent, their failures, downloads, the user's answers and the agent's typing change it in place.
 */
internal class ConversationStateStore(conversationId: String) : FrontPageView {

    /**
     * Starts empty for the given conversation until the first state arrives.
     */
    private val state = MutableStateFlow(ConversationState.createEmpty(conversationId))

    /**
     * A StateFlow: a new collector gets the current state at once, and equal states in a row are
     * emitted only once.
     */
    override fun observeState(): Flow<ConversationState> = state

    override fun getState(): ConversationState = state.value

    /** The agent's typing, which the history does not hold, stays until a new message comes. */
    override fun showState(state: ConversationState) {
        // Kept only when typing is the last message and the new history adds nothing. With [m1,
        // m2, typing], before is 2, so a 2-message history gets typing appended and a 3-message
        // one drops it.
        val typing = this.state.value.messages.lastOrNull() as? ChatMessage.TypingStarted
        val before = this.state.value.messages.count { it !is ChatMessage.TypingStarted }
        this.state.value = if (typing != null && state.messages.size <= before) state.copy(messages = state.messages + typing) else state
    }

    /**
     * Upserted, so a later state for the same message replaces its entry in place instead of
     * adding another.
     */
    override fun showAction(item: ModelHolder.TextItem, state: DeliveryState) = upsert(item.toPendingMessage(state))

    override fun showAction(item: ModelHolder.AttachmentItem, messageText: String, state: DeliveryState) =
        upsert(item.toPendingAttachment(messageText, state))

    /** The message with the id [messageText] could not be sent. */
    override fun showMessage(messageText: String) = update(messageText) {
        // Only sent texts and attachments carry a delivery state; other kinds and unknown ids stay
        // as they are.
        when (it) {
            is ChatMessage.Send -> it.copy(deliveryState = DeliveryState.FailedToDeliver(""))
            is ChatMessage.SendAttachment -> it.copy(deliveryState = DeliveryState.FailedToDeliver(""))
            else -> it
        }
    }

    /** A download's progress; a finished download points the attachment at the local copy. */
    override fun showDialog(requiredPermissions: AttachmentDownloadStateUpdate) = update(requiredPermissions.messageId) {
        // Without a result URI the attachment is kept; with one, the local file keeps its name,
        // extension, size and checksum.
        fun local(a: Attachment) = requiredPermissions.resultUri
            ?.let { uri -> Attachment.LocalFileAttachment(a.name, a.extension, a.size, a.checksum, uri) } ?: a
        when (it) {
            is ChatMessage.ReceivedAttachment -> it.copy(downloadState = requiredPermissions.state, attachment = local(it.attachment))
            is ChatMessage.SendAttachment -> it.copy(downloadState = requiredPermissions.state, attachment = local(it.attachment))
            else -> it
        }
    }

    /** The agent's typing shows until the agent's next message. */
    override fun showError(ev: ChatEvent) {
        // Only an agent's typing counts; the user's own typing and any other event return here.
        val sender = (ev as? ChatEvent.TypingStartedEvent)?.sender as? ChatEvent.MessageIdEvent.Sender.Agent ?: return
        // An agent not yet listed in the conversation shows no typing.
        val agent = state.value.agentsInConversation[sender.agentId] ?: return
        // At most one typing message at a time, so a second agent's typing is ignored while one
        // shows. Its id is "typing-" plus the agent's id.
        if (state.value.messages.none { it is ChatMessage.TypingStarted }) {
            state.update { it.copy(messages = it.messages + ChatMessage.TypingStarted(agent, "typing-${sender.agentId}", ev.timestamp)) }
        }
    }

    /**
     * A click on a sent message shows or hides its details; an answer shows its [direction] state; a form the
     * server refused opens again with its fields' errors.
     */
    override fun showItem(item: ConversationKey, direction: ConfigProvider.ConfigItem?) {
        // MessageRemoveRequested drops every message with that id. For FormValidationFailed a
        // given [direction] wins over the Failure built from the event. Other keys change nothing.
        when (item) {
            is ConversationKey.MessageClicked -> update(item.messageId) {
                when (it) {
                    is ChatMessage.Send -> it.copy(isMessageDetailsVisible = !it.isMessageDetailsVisible)
                    is ChatMessage.SendAttachment -> it.copy(isMessageDetailsVisible = !it.isMessageDetailsVisible)
                    else -> it
                }
            }
            is ConversationKey.MessageRemoveRequested -> state.update { s -> s.copy(messages = s.messages.filter { it.messageId != item.messageId }) }
            is ConversationKey.ChatMenuResponseSubmitted -> answered(item.replyToMessageId, direction)
            is ConversationKey.ChatInputResponseSubmitted -> answered(item.replyToMessageId, direction)
            is ConversationKey.FormResponseSubmitted -> answered(item.replyToMessageId, direction)
            is ConversationKey.FormValidationFailed ->
                answered(item.replyToMessageId, direction ?: ChatMessage.Form.FormState.Failure(item.responses, item.failedValidations.toMap()))
            else -> Unit
        }
    }

    /** The number of unseen messages in the user's other conversations. */
    override fun showTitleRes(titleResId: Int) = state.update { it.copy(unseenMessagesFromOtherConversationsCounter = titleResId) }

    /**
     * Only the stage changes; the messages stay.
     */
    override fun clearScreen() = state.update { it.copy(stage = ConversationState.Stage.OPEN) }

    /**
     * The answer applies only when it is the state type of that message kind; a null or mismatched
     * answer leaves the message as it is.
     */
    private fun answered(messageId: String, answer: ConfigProvider.ConfigItem?) = update(messageId) {
        when {
            it is ChatMessage.ChatMenu && answer is ChatMessage.ChatMenu.ChatMenuState -> it.copy(state = answer)
            it is ChatMessage.ChatInput && answer is ChatMessage.ChatInput.ChatInputState -> it.copy(state = answer)
            it is ChatMessage.Form && answer is ChatMessage.Form.FormState -> it.copy(state = answer)
            else -> it
        }
    }

    /**
     * A message with the same id is replaced in place, keeping its position; a new id is appended
     * at the end.
     */
    private fun upsert(message: ChatMessage) = state.update { s ->
        val messages = if (s.messages.any { it.messageId == message.messageId }) {
            s.messages.map { if (it.messageId == message.messageId) message else it }
        } else {
            s.messages + message
        }
        s.copy(messages = messages)
    }

    /**
     * Changes every message with that id; an unknown id leaves the list unchanged.
     */
    private fun update(messageId: String, change: (ChatMessage) -> ChatMessage) = state.update { s ->
        s.copy(messages = s.messages.map { if (it.messageId == messageId) change(it) else it })
    }
}
