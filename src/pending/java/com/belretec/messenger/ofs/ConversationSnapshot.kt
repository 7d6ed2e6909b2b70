/*
 * Keeps the live state of one conversation and turns incoming chat events, locally sent messages,
 * user actions on interactive messages and attachment download updates into new immutable State
 * copies. Every change goes through publishState, which writes the readable state property and the
 * MutableStateFlow together, so collectors of observeState receive each new snapshot. The
 * state-writing entry points take the same lock and then call private helpers. Each helper reads
 * the current state, builds a changed message list, and passes it through refreshMessageFlags
 * before publishing. Interactive messages move from Idle to a Pending or Selected state when the
 * user acts; a later MessageSent event for the recorded response id turns that state into
 * Responded.
 */
package com.belretec.messenger.ofs

import com.belretec.messenger.chat.data.download.AttachmentDownloader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds one conversation's state, starting from State.createEmpty for the given id. The fetcher is
 * used only when a received attachment arrives, to choose the attachment's initial download state.
 */
internal class ConversationSnapshot(
    conversationId: String,
    private val attachmentDownloader: AttachmentFetcher,
) : ConversationStateHolder {
    /**
     * Readable from outside but written only through publishState, so it always matches the value
     * held by stateFlow.
     */
    override var state: State = State.createEmpty(conversationId)
        private set

    /**
     * Seeded with the initial state, so a new collector gets the empty conversation at once. A
     * StateFlow skips a value equal to its current one, so publishing an equal State emits
     * nothing.
     */
    private val stateFlow = MutableStateFlow(state)

    /**
     * Kept outside State, and read only by refreshMessageFlags to set the selected flag on Send
     * and SendAttachment messages. It is toggled by the SelectMessage action.
     */
    private var selectedMessageId: String? = null

    /**
     * Guards every public writer. JVM monitors are reentrant, so a handler that calls publish
     * while already holding the lock does not block itself.
     */
    private val lock = Any()

    /**
     * Sets the current state and notifies all subscribers.
     */
    private fun publishState(newState: State) {
        // The property is written before the flow, so a collector woken by the emission and
        // reading state sees the same snapshot it was handed.
        state = newState
        stateFlow.value = newState
    }

    private fun addFormRequest(event: ChatEvent.DeliverMessage.Form) {
        val value = event.formType
        // Maps the wire value to a FormType by exact match. A null or unrecognised value falls
        // back to FormType.DEFAULT instead of failing.
        val formType = FormType.values()
            .firstOrNull { it.value == value } ?: FormType.DEFAULT
        // A new form starts Idle with no response ids and is marked unseen. A missing timestamp is
        // stored as an empty string.
        appendMessage(
            ChatMessage.Form(
                event.messageId,
                event.timestamp ?: "",
                false,
                emptyList(),
                ChatMessage.Form.FormState.Idle,
                event.layout,
                event.fields,
                event.submitAction,
                event.title,
                event.version,
                formType,
            ),
        )
        // Any typing indicators are cleared once the form is in the list, because content from the
        // other side has now arrived.
        removeTransientMessages()
    }

    /**
     * Appends a chat menu built from the delivered event
     * and updates the current state.
     */
    private fun applyCommandResult(event: ChatEvent.DeliverMessage.ChatMenu) {
        // The cast gives null for agent senders, so the chatbot flag and the name lookup below
        // only apply to system senders.
        val systemSender = event.sender as? ChatEvent.DeliverMessage.Sender.System
        // True only when the sender is a system sender whose type is exactly "chatbot". An agent
        // sender gives false.
        val byChatbot = systemSender?.type == "chatbot"
        // The last argument is the name of the agent registered under the system sender's id. It
        // is null when the sender is not a system sender or no agent entry matches.
        appendMessage(
            ChatMessage.ChatMenu(
                event.messageId,
                emptyList(),
                event.timestamp ?: "",
                false,
                ChatMessage.ChatMenu.ChatMenuState.Idle,
                false,
                event.text,
                event.username,
                event.isMenuTemplate,
                event.options,
                byChatbot,
                state.agents[systemSender?.id]?.name,
            ),
        )
        removeTransientMessages()
    }

    /**
     * Always adds at the end without checking for an existing id, unlike upsertMessage. The flags
     * are recomputed, so the previous last message loses its isLast flag.
     */
    private fun appendMessage(message: ChatMessage) {
        val current = state
        publishState(current.copy(messages = refreshMessageFlags(current.messages + message)))
    }

    /**
     * Handles conversation close. Unsent local messages are removed, and interactive messages the
     * user can still act on are expired, so the closed conversation offers no actions that could
     * no longer be delivered.
     */
    private fun applyConversationClosed(event: ChatEvent.ConversationClosed) {
        // Pending outgoing messages are dropped, open interactive messages expire
        val baseMessage = state.messages
            .filterNot { message ->
                when (message) {
                    is ChatMessage.Send -> message.deliveryState == DeliveryState.Pending
                    is ChatMessage.SendAttachment -> message.deliveryState == DeliveryState.Pending
                    else -> false
                }
            }
            .map { message ->
                when (message) {
                    is ChatMessage.ChatMenu -> {
                        // Only Idle and Locked menus expire. A menu already Selected or Responded
                        // keeps its state, so answers given before the close stay visible.
                        when (message.state) {
                            is ChatMessage.ChatMenu.ChatMenuState.Locked,
                            is ChatMessage.ChatMenu.ChatMenuState.Idle -> message.copy(
                                state = ChatMessage.ChatMenu.ChatMenuState.Expired,
                            )

                            else -> message
                        }
                    }

                    is ChatMessage.ChatInput -> {
                        when (message.state) {
                            is ChatMessage.ChatInput.ChatInputState.Locked,
                            is ChatMessage.ChatInput.ChatInputState.Idle -> message.copy(
                                state = ChatMessage.ChatInput.ChatInputState.Expired,
                            )

                            else -> message
                        }
                    }

                    is ChatMessage.Form -> {
                        when (message.state) {
                            is ChatMessage.Form.FormState.Locked,
                            is ChatMessage.Form.FormState.Idle -> {
                                // Contact forms are the exception: a Locked or Idle contact form
                                // is set to Idle rather than Expired. A contact form that was
                                // Locked with errors therefore becomes editable again after the
                                // close.
                                if (message.formType == FormType.CONTACT_FORM) {
                                    message.copy(
                                        state = ChatMessage.Form.FormState.Idle,
                                    )
                                } else {
                                    message.copy(
                                        state = ChatMessage.Form.FormState.Expired,
                                    )
                                }
                            }

                            else -> message
                        }
                    }

                    else -> message
                }
            }
        // The filtered and expired list is published without refreshMessageFlags. The stage is
        // TERMINAL_CLOSE only for the TERMINAL close type; every other close type gives CLOSED.
        publishState(
            state.copy(
                messages = baseMessage,
                stage = when (event.closeType) {
                    ChatEvent.ConversationClosed.CloseType.TERMINAL ->
                        State.STATE_ID.TERMINAL_CLOSE

                    else ->
                        State.STATE_ID.CLOSED
                },
            ),
        )
        // This publishes a second time, now with typing indicators removed and the flags
        // recomputed.
        removeTransientMessages()
    }

    private fun addCsatRequest(event: ChatEvent.DeliverMessage.CsatRequest) {
        // The rating card needs the currently assigned agent. If currentAgentId has no entry in
        // agents, the request is logged and dropped, and no message is added.
        val agent = state.agents[state.currentAgentId]
        if (agent == null) {
            Logger.info("No agent found for customer satisfaction request, the request has been skipped")
            return
        }

        // The rating request starts Idle, unseen and with no response ids. The event timestamp is
        // passed as is.
        appendMessage(
            ChatMessage.CustomerSatisfaction(
                event.messageId,
                emptyList(),
                ChatMessage.CustomerSatisfaction.State.Idle,
                false,
                event.timestamp,
                event.ratingType,
                agent,
                event.chatEndReasons,
                event.comment,
                event.chatEndOptions,
                event.commentSettings,
            ),
        )
        removeTransientMessages()
    }

    /**
     * Records the user's rating on an existing satisfaction message. It does nothing when the id
     * is unknown or belongs to another message type.
     */
    private fun applyCsatEdit(event: ConversationKey.CsatEdit) {
        val message = findMessage(state, event.messageId) ?: return
        if (message !is ChatMessage.CustomerSatisfaction) {
            return
        }

        val comment = event.comment
        // A non-null comment gives CommentSent(rating, comment). Otherwise the state is
        // Rated(rating). Only CommentSent is later finalised by updateMessageContent.
        val newCsat = if (comment != null) {
            ChatMessage.CustomerSatisfaction.State.CommentSent(
                event.rating,
                comment,
            )
        } else {
            ChatMessage.CustomerSatisfaction.State.Rated(
                event.rating,
            )
        }

        // The response id is appended to messageIds, so a later MessageSent carrying that id can
        // find this message through the interactive lookup in updateSentStatus.
        upsertMessage(
            message.copy(
                messageIds = message.messageIds
                    .toMutableList()
                    .apply {
                        add(event.responseMessageId)
                    },
                state = newCsat,
            ),
        )
    }

    /**
     * Stores the entered contact details as Pending on the request message. Unknown ids and other
     * message types are ignored.
     */
    private fun applyContactInfoEdit(event: ConversationKey.ContactInfoEdit) {
        val message = findMessage(state, event.messageId) ?: return
        if (message !is ChatMessage.ContactInfoRequest) {
            return
        }

        val email = event.email
        val name = event.name
        val phone = event.phone
        // Pending holds name, email and phone until MessageSent for the response id copies them
        // into Responded.
        val pending = ChatMessage.ContactInfoRequest.State.Pending(name, email, phone)
        upsertMessage(
            message.copy(
                messageIds = message.messageIds + event.responseMessageId,
                state = pending,
            ),
        )
    }

    private fun applyChatMenuSelection(
        event: ConversationKey.ChatMenuSelection,
        action: Interactive.StateAction?,
    ) {
        // Returns without change when no message has this id.
        val message = findMessage(state, event.messageId) ?: return
        // A caller-supplied action takes precedence; without one the menu becomes Selected with
        // the chosen option id.
        val newState = action ?: ChatMessage.ChatMenu.ChatMenuState.Selected(event.optionId)
        // Both checks must pass. A non-menu message, or an action that is not a ChatMenuState,
        // leaves the list untouched.
        if (message is ChatMessage.ChatMenu && newState is ChatMessage.ChatMenu.ChatMenuState) {
            upsertMessage(
                message.copy(
                    messageIds = message.messageIds + event.responseMessageId,
                    state = newState,
                ),
            )
        }
    }

    private fun applyChatInputAnswer(
        event: ConversationKey.ChatInputAnswer,
        action: Interactive.StateAction?,
    ) {
        // Same flow as the menu selection. Without an action, the typed answer is held as Pending
        // until the send is confirmed.
        val message = findMessage(state, event.messageId) ?: return
        val newState = action ?: ChatMessage.ChatInput.ChatInputState.Pending(event.answer)
        // A non-input message, or an action of another interactive type, makes this a no-op.
        if (message is ChatMessage.ChatInput && newState is ChatMessage.ChatInput.ChatInputState) {
            upsertMessage(
                message.copy(
                    messageIds = message.messageIds + event.responseMessageId,
                    state = newState,
                ),
            )
        }
    }

    private fun applyFormSubmitted(
        event: ConversationKey.FormSubmitted,
        action: Interactive.StateAction?,
    ) {
        Logger.info("Form submission successful")

        // The log line above is written before this lookup, even when the id is not found.
        val msg = findMessage(state, event.messageId) ?: return
        if (msg !is ChatMessage.Form) {
            return
        }

        // Without an action, the form goes straight to Responded with the submitted values and
        // skips the Pending step used by applyFormEdit.
        val formState = action ?: ChatMessage.Form.FormState.Responded(event.values)
        // An action that is not a FormState falls to the empty branch and the form is left as it
        // was.
        when (formState) {
            is ChatMessage.Form.FormState -> {
                val updated = msg.copy(
                    messageIds = msg.messageIds
                        .toMutableList()
                        .also { ids ->
                            ids.add(event.responseMessageId)
                        },
                    state = formState,
                )

                upsertMessage(updated)
            }

            else -> {
            }
        }
    }

    private fun addFormMessage(
        event: ConversationKey.FormSubmissionCompleted,
        action: Interactive.StateAction?,
    ) {
        // Applies the result of a form submission to an existing form and ignores unknown ids and
        // non-form messages.
        val msg = findMessage(state, event.messageId) ?: return
        if (msg !is ChatMessage.Form) {
            return
        }

        // Without an action, the form becomes Locked with the submitted values and the errors
        // copied into a map.
        val formState = action ?: run {
            val errors = event.errors.toMap()
            val values = event.values
            ChatMessage.Form.FormState.Locked(values, errors)
        }
        // As with the other form handlers, only a FormState action is applied, and the response id
        // is appended to the form's ids.
        when (formState) {
            is ChatMessage.Form.FormState -> {
                val updated = msg.copy(
                    messageIds = msg.messageIds
                        .toMutableList()
                        .also { ids ->
                            ids.add(event.responseMessageId)
                        },
                    state = formState,
                )

                upsertMessage(updated)
            }

            else -> {
            }
        }
    }

    private fun applyFormEdit(
        event: ConversationKey.FormEdit,
        action: Interactive.StateAction?,
    ) {
        // Records edited form values. The default Pending state is turned into Responded with the
        // same responses when MessageSent arrives for this message or one of its response ids.
        val msg = findMessage(state, event.messageId) ?: return
        if (msg !is ChatMessage.Form) {
            return
        }

        val formState = action ?: ChatMessage.Form.FormState.Pending(event.values)
        when (formState) {
            is ChatMessage.Form.FormState -> {
                val updated = msg.copy(
                    messageIds = msg.messageIds
                        .toMutableList()
                        .also { ids ->
                            ids.add(event.responseMessageId)
                        },
                    state = formState,
                )

                upsertMessage(updated)
            }

            else -> {
            }
        }
    }

    /**
     * Redaction keeps the message in the list and only resets the delivery state of the user's own
     * messages to Unknown. Messages of any other type are left unchanged.
     */
    private fun applyMessageRedaction(event: ConversationKey.RedactMessage) {
        val msg = findMessage(state, event.messageId) ?: return
        when (msg) {
            is ChatMessage.Send -> {
                upsertMessage(
                    msg.copy(
                        deliveryState = DeliveryState.Unknown,
                    ),
                )
            }

            is ChatMessage.SendAttachment -> {
                upsertMessage(
                    msg.copy(
                        deliveryState = DeliveryState.Unknown,
                    ),
                )
            }

            else -> {
            }
        }
    }

    /**
     * Marks a message as sent. The id can be either a message's own id or a response id stored on
     * an interactive message.
     */
    private fun updateSentStatus(
        messageId: String,
        sentAt: String,
    ) {
        val result = findMessage(state, messageId)
        // When the id is not a message id, the first interactive message that lists it in
        // messageIds is finalised instead. With no match anywhere, only a warning is logged.
        if (result == null) {
            // The id may belong to a response sent for an interactive message
            val msg = state.messages.firstOrNull {
                it is Interactive && messageId in it.messageIds
            }
            if (msg != null) {
                updateMessageContent(msg, sentAt)
            } else {
                Logger.warn(
                    "Message status updated to SENT but it was not found in the conversation. messageId=$messageId, conversationId=${state.id}",
                )
            }
            return
        }

        // A message already Delivered is left alone, so a sent event that arrives late does not
        // move it back to Sent.
        if (result is DeliveryTracked && result.deliveryState is DeliveryState.Delivered) return
        when (result) {
            is ChatMessage.Send -> {
                // Both the delivery state and the displayed timestamp take the sent time.
                val updated = result.copy(
                    deliveryState = DeliveryState.Sent(sentAt),
                    timestamp = sentAt,
                )
                upsertMessage(updated)
            }

            is ChatMessage.SendAttachment -> {
                val updated = result.copy(
                    deliveryState = DeliveryState.Sent(sentAt),
                    timestamp = sentAt,
                )
                upsertMessage(updated)
            }

            else -> {
                // Any other message found by its own id is passed to the interactive finaliser,
                // which ignores types it does not handle.
                updateMessageContent(result, sentAt)
            }
        }
    }

    /**
     * Turns a waiting interactive state into Responded and stamps lastRespondedAt with the sent
     * time. Messages in any other state return early and are not changed.
     */
    private fun updateMessageContent(message: ChatMessage, sentAt: String) {
        val updated = when (message) {
            is ChatMessage.CustomerSatisfaction -> {
                // Only CommentSent is finalised; a satisfaction message that is merely Rated stays
                // Rated. For example, CommentSent(5, text) becomes Responded(5, text).
                val csatState = message.state as? ChatMessage.CustomerSatisfaction.State.CommentSent ?: return
                message.copy(
                    state = ChatMessage.CustomerSatisfaction.State.Responded(csatState.rating, csatState.comment),
                    lastRespondedAt = sentAt,
                )
            }

            is ChatMessage.ContactInfoRequest -> {
                // Pending contact details are copied unchanged into Responded.
                val pending = message.state as? ChatMessage.ContactInfoRequest.State.Pending ?: return
                message.copy(
                    lastRespondedAt = sentAt,
                    state = ChatMessage.ContactInfoRequest.State.Responded(pending.name, pending.email, pending.phone),
                )
            }

            is ChatMessage.Form -> {
                // Form Pending(responses) becomes Responded(responses). A Locked or Idle form
                // returns early.
                val pending = message.state as? ChatMessage.Form.FormState.Pending ?: return
                message.copy(
                    lastRespondedAt = sentAt,
                    state = ChatMessage.Form.FormState.Responded(pending.responses),
                )
            }

            is ChatMessage.ChatMenu -> {
                // A Selected menu keeps its chosen option id in Responded.
                val selected = message.state as? ChatMessage.ChatMenu.ChatMenuState.Selected ?: return
                message.copy(
                    lastRespondedAt = sentAt,
                    state = ChatMessage.ChatMenu.ChatMenuState.Responded(selected.chosenOptionId),
                )
            }

            is ChatMessage.ChatInput -> {
                // The pending answer text is carried into Responded.
                val pending = message.state as? ChatMessage.ChatInput.ChatInputState.Pending ?: return
                message.copy(
                    lastRespondedAt = sentAt,
                    state = ChatMessage.ChatInput.ChatInputState.Responded(pending.answer),
                )
            }

            else -> return
        }
        upsertMessage(updated)
    }

    /**
     * Marks a message as seen. Received messages get their isSeen flag set; the user's own
     * messages get a Seen delivery state.
     */
    private fun updateSeenStatus(messageId: String, seenAt: String?) {
        val result = findMessage(state, messageId)
        when (result) {
            // An unknown id is only logged; the state is not republished.
            null -> Logger.warn("Message status updated to SEEN but it was not found in the conversation. messageId=$messageId, conversationId=${state.id}")

            is ChatMessage.ReceivedText -> {
                val new = result.copy(isSeen = true)
                upsertMessage(new)
            }

            is ChatMessage.ReceivedAttachment -> {
                val new = result.copy(isSeen = true)
                upsertMessage(new)
            }

            is ChatMessage.SystemReceived -> {
                val new = result.copy(isSeen = true)
                upsertMessage(new)
            }

            is ChatMessage.Send -> {
                // A null seen time is stored as an empty string. This replaces any earlier
                // delivery state, Delivered included.
                val new = result.copy(deliveryState = DeliveryState.Seen(seenAt ?: ""))
                upsertMessage(new)
            }

            is ChatMessage.SendAttachment -> {
                val new = result.copy(deliveryState = DeliveryState.Seen(seenAt ?: ""))
                upsertMessage(new)
            }

            else -> {
            }
        }
    }

    /**
     * Marks the user's own message as delivered and ignores every other message type.
     */
    private fun updateDeliveredStatus(event: ChatEvent.MessageDelivered) {
        val messageId = event.messageId
        val result = findMessage(state, messageId)
        when (result) {
            null -> Logger.warn("Message status updated to DELIVERED but it was not found in the conversation. messageId=$messageId, conversationId=${state.id}")

            is ChatMessage.Send -> {
                // A message that was Sent keeps its sent time inside Delivered. Otherwise the
                // event time, or an empty string, is used. For example, Sent(t1) with a delivered
                // event at t2 gives Delivered(t1) and a message timestamp of t2.
                result.copy(
                    deliveryState = (result.deliveryState as? DeliveryState.Sent)
                        ?.let { DeliveryState.Delivered(it.timestamp) }
                        ?: DeliveryState.Delivered(event.timestamp ?: ""),
                    timestamp = event.timestamp,
                ).let(::upsertMessage)
            }

            is ChatMessage.SendAttachment -> {
                result.copy(
                    deliveryState = (result.deliveryState as? DeliveryState.Sent)
                        ?.let { DeliveryState.Delivered(it.timestamp) }
                        ?: DeliveryState.Delivered(event.timestamp ?: ""),
                    timestamp = event.timestamp,
                ).let(::upsertMessage)
            }

            else -> {
            }
        }
    }

    /**
     * Only the FAILED_TO_DELIVER status is handled, and it is matched against attachment messages
     * by the event id. Every other status is ignored.
     */
    private fun applyReactionUpdate(event: ChatEvent.Delivery.Failure) {
        when (event.status) {
            ChatEvent.Delivery.Failure.Reason.FAILED_TO_DELIVER -> {
                // Only SendAttachment messages are searched, so a failure for a plain text message
                // is logged as not found.
                val message = state.messages.firstOrNull { msg ->
                    msg is ChatMessage.SendAttachment && msg.id == event.eventId
                }

                if (message == null) {
                    Logger.warn(
                        "Message status updated to FAILED TO DELIVER but it was not found in the conversation. eventId=${event.eventId}, conversationId=${state.id}",
                    )
                } else if (message is ChatMessage.SendAttachment) {
                    upsertMessage(
                        message.copy(
                            deliveryState = DeliveryState.FailedToDeliver(event.timestamp),
                        ),
                    )
                }
            }

            else -> {
            }
        }
    }

    /**
     * Turns a delivered text into a received message whose shape depends on the sender. Agent
     * senders give ReceivedText with the registered agent, or null if none is known. System
     * senders give SystemReceived with the sender type and agent name. Any other sender adds
     * nothing.
     */
    private fun addSystemMessage(event: ChatEvent.DeliverMessage.Text) {
        val m = when (val sender = event.sender) {
            is ChatEvent.DeliverMessage.Sender.Agent -> {
                ChatMessage.ReceivedText(
                    event.messageId,
                    true,
                    event.timestamp ?: "",
                    false,
                    event.content,
                    event.contentType,
                    state.agents[sender.id],
                    event.senderName,
                )
            }

            is ChatEvent.DeliverMessage.Sender.System -> {
                ChatMessage.SystemReceived(
                    event.messageId,
                    event.timestamp ?: "",
                    false,
                    true,
                    event.content,
                    event.contentType,
                    null,
                    sender.type,
                    state.agents[sender.id]?.name,
                    event.senderName,
                    event.actions,
                    event.templateId,
                )
            }

            else -> return
        }

        // Upserted rather than appended, so a redelivered message id replaces the earlier copy in
        // place.
        upsertMessage(m)
        removeTransientMessages()
    }

    private fun addAttachment(event: ChatEvent.DeliverMessage.Attachment) {
        // Null unless the sender is an agent; it picks the agent shown on the attachment.
        val agentKey = (event.sender as? ChatEvent.DeliverMessage.Sender.Agent)?.id
        // Null unless the sender is a system sender; only the type "chatbot" sets the bot flag
        // below.
        val systemType = (event.sender as? ChatEvent.DeliverMessage.Sender.System)?.type

        val requestedContentType = event.contentType
        // The content type is matched case-insensitively against AttachmentType values, with
        // UNKNOWN when nothing matches.
        val requested = Attachment.Remote(
            event.url,
            AttachmentType.values()
                .firstOrNull { it.value.equals(requestedContentType, ignoreCase = true) } ?: AttachmentType.UNKNOWN,
            event.size,
            event.fileName,
            event.thumbnailUrl,
        )
        // Only a FileMatches result marks the attachment as already downloaded (SUCCEED). Every
        // other result leaves it NOT_STARTED.
        val downloadState = if (attachmentDownloader.startDownload(requested) is AttachmentDownloader.DownloadResult.FileMatches) {
            DownloadState.SUCCEED
        } else {
            DownloadState.NOT_STARTED
        }

        val contentType = event.contentType
        val message = ChatMessage.ReceivedAttachment(
            event.messageId,
            true,
            event.timestamp ?: "",
            false,
            Attachment.Remote(
                event.url,
                AttachmentType.values()
                    .firstOrNull { it.value.equals(contentType, ignoreCase = true) } ?: AttachmentType.UNKNOWN,
                event.size,
                event.fileName,
                event.thumbnailUrl,
            ),
            downloadState,
            agentKey?.let { state.agents[it] },
            systemType == "chatbot",
        )
        // Upserting lets a repeated delivery of the same message id replace the earlier attachment
        // message.
        upsertMessage(message)
        removeTransientMessages()
    }

    /**
     * Replaces the message with the same id, or appends it when there is none.
     */
    private fun upsertMessage(message: ChatMessage) {
        // Replaces the first message with the same id in place, keeping its position, or appends
        // when none exists. The flags are then recomputed over the whole list.
        val messages = state.messages
        val existing = messages.firstOrNull { it.id == message.id }
        val updated = if (existing == null) {
            messages + message
        } else {
            messages.toMutableList().apply {
                set(messages.indexOf(existing), message)
            }
        }
        publishState(state.copy(messages = refreshMessageFlags(updated)))
    }

    /**
     * Deletes all [ChatMessage.Typing] instances and updates the state.
     */
    private fun removeTransientMessages() {
        // Typing indicators are the only transient messages. The flags are recomputed because
        // removing a trailing indicator changes which message is last.
        val current = state
        val messages = current.messages.filterNot { message ->
            message is ChatMessage.Typing
        }
        publishState(current.copy(messages = refreshMessageFlags(messages)))
    }

    /**
     * Registers the assigned agent under the event's agent key, without an avatar, and makes that
     * key the current agent.
     */
    private fun assignAgent(event: ChatEvent.AgentAssigned) {
        val agent = Agent(event.agentName, event.agentId, null)
        val message = ChatMessage.AgentJoinedChat(
            id = event.id,
            joinedAt = event.timestamp,
            agent = agent,
        )
        val agentKey = event.agentKey
        val agents = state.agents.toMutableMap()
        agents[agentKey] = agent

        // Every pending assignment-requested placeholder is removed before the joined message is
        // appended, so the waiting notice disappears once an agent is assigned.
        val messages = state.messages.filterNot { it is ChatMessage.AgentAssignmentRequested } + message
        publishState(
            state.copy(
                messages = refreshMessageFlags(messages),
                currentAgentId = agentKey,
                agents = agents,
            ),
        )
    }

    private fun addAgentAssigned(event: ChatEvent.AgentTransferred) {
        // The display name falls back to the organization name, then to an empty string.
        val agent = Agent(
            name = event.agentName ?: state.organizationName ?: "",
            id = event.agentId,
            avatarUrl = event.avatarUrl,
        )
        val message = ChatMessage.AgentJoinedChat(
            id = event.id,
            joinedAt = event.timestamp,
            agent = agent,
        )

        val agentKey = event.agentKey
        val agents = state.agents.toMutableMap()
        agents[agentKey] = agent

        // Unlike assignAgent, this keeps any assignment-requested messages and simply appends the
        // joined message.
        publishState(
            state.copy(
                messages = refreshMessageFlags(state.messages + message),
                currentAgentId = agentKey,
                agents = agents,
            ),
        )
    }

    /**
     * Adds a left-chat message only for an agent already registered under the event's key. The
     * agents map and currentAgentId are left unchanged.
     */
    private fun addAgentJoined(event: ChatEvent.AgentUnassigned) {
        val selectedAgent = event
            .agentKey
            .let { state.agents[it] }
        if (selectedAgent != null) {
            val message = ChatMessage.AgentLeftChat(
                id = event.id,
                leftAt = event.timestamp,
                agent = selectedAgent,
            )
            publishState(
                state.copy(messages = refreshMessageFlags(state.messages + message)),
            )
        } else {
            Logger.info("No agent found for agent unassigned event, the event has been skipped")
        }
    }

    private fun addTypingIndicator(event: ChatEvent.Typing) {
        // Agent and system senders are both resolved through the agents map. An unregistered
        // sender, or any other sender type, gets no indicator.
        val agent = when (val sender = event.sender) {
            is ChatEvent.DeliverMessage.Sender.Agent ->
                state.agents[sender.id]

            is ChatEvent.DeliverMessage.Sender.System ->
                state.agents[sender.id]

            else ->
                null
        }
        if (agent == null) {
            Logger.info("No agent found for typing started, the request has been skipped")
            return
        }

        // The indicator stays in the list until a later content message or a close calls
        // removeTransientMessages.
        val message = ChatMessage.Typing(
            agent = agent,
            id = event.id,
            startedAt = event.timestamp,
        )
        publishState(
            state.copy(messages = refreshMessageFlags(state.messages + message)),
        )
    }

    /**
     * Recomputes the selection and last-message flags of the given messages.
     */
    private fun refreshMessageFlags(messages: List<ChatMessage>): List<ChatMessage> {
        // Derives per-message display flags from list position and the current selection. isLast
        // is set only on Send, SendAttachment, ReceivedText, ReceivedAttachment and
        // SystemReceived. For the list [Send, ReceivedText, Typing], both get isLast false,
        // because index 2 is the last one and Typing carries no flag. Only the two outgoing types
        // carry selected.
        return messages.mapIndexed { index, m ->
            when (m) {
                is ChatMessage.Send -> {
                    m.copy(
                        selected = m.id == selectedMessageId,
                        isLast = index == messages.lastIndex,
                    )
                }

                is ChatMessage.SendAttachment -> {
                    m.copy(
                        selected = m.id == selectedMessageId,
                        isLast = index == messages.lastIndex,
                    )
                }

                is ChatMessage.ReceivedText -> {
                    m.copy(
                        isLast = index == messages.lastIndex,
                    )
                }

                is ChatMessage.ReceivedAttachment -> {
                    m.copy(
                        isLast = index == messages.lastIndex,
                    )
                }

                is ChatMessage.SystemReceived -> {
                    m.copy(
                        isLast = index == messages.lastIndex,
                    )
                }

                is ChatMessage.ChatMenu -> {
                    Logger.debug("ChatMenu state - ${m.state}")

                    // Animation is turned off on every recompute, so a menu can only animate in
                    // the state it was inserted with before the first recompute.
                    m.copy(shouldAnimate = false)
                }

                is ChatMessage.ChatInput -> {
                    Logger.debug("ChatInput state - ${m.state}")

                    m.copy(shouldAnimate = false)
                }

                else -> {
                    m
                }
            }
        }
    }

    /**
     * Matches only a message's own id, not the response ids stored in messageIds; updateSentStatus
     * searches those separately.
     */
    private fun findMessage(
        state: State,
        messageId: String,
    ) = state
        .messages
        .firstOrNull { message ->
            message
                .id == messageId
        }

    /**
     * Replaces the whole state with the given one. The messages are not passed through
     * refreshMessageFlags and selectedMessageId is kept.
     */
    override fun publish(state: State) {
        synchronized(lock) {
            publishState(state)
        }
    }

    /**
     * Routes each server event to its handler under the lock. Event types not listed fall through
     * to the empty branch and change nothing.
     */
    override fun onEvent(event: ChatEvent) {
        synchronized(lock) {
            when (event) {
                is ChatEvent.AssignmentRequested -> {
                    val agentId = state.currentAgentId
                    // A request notice is added only while the current agent id has no registered
                    // agent.
                    if (!state.agents.containsKey(agentId)) {
                        val message = ChatMessage.AgentAssignmentRequested(
                            id = event.id,
                            requestedAt = event.timestamp,
                        )

                        val lastMessage = state.messages.lastOrNull()
                        // Consecutive requests do not stack: no notice is added when the last
                        // message is already an assignment request.
                        if (lastMessage !is ChatMessage.AgentAssignmentRequested) {
                            appendMessage(message)
                        }
                    }
                }

                is ChatEvent.AgentAssigned -> {
                    assignAgent(event)
                }

                is ChatEvent.AgentUnassigned -> {
                    addAgentJoined(event)
                }

                is ChatEvent.ConversationClosed -> {
                    applyConversationClosed(event)
                }

                is ChatEvent.DeliverMessage.Text -> {
                    addSystemMessage(event)
                }

                is ChatEvent.DeliverMessage.Attachment -> {
                    addAttachment(event)
                }

                is ChatEvent.MessageDelivered -> {
                    updateDeliveredStatus(event)
                }

                is ChatEvent.MessageSent -> {
                    updateSentStatus(
                        event.messageId,
                        event.timestamp,
                    )
                }

                is ChatEvent.MessageSeen -> {
                    updateSeenStatus(
                        event.messageId,
                        event.timestamp,
                    )
                }

                is ChatEvent.Delivery.Failure -> {
                    applyReactionUpdate(event)
                }

                is ChatEvent.ConnectionLost -> {
                    // Only the connection flag changes; the messages are kept as they are.
                    publishState(state.copy(isConnectionLost = true))
                }

                is ChatEvent.ConnectionRestored -> {
                    publishState(state.copy(isConnectionLost = false))
                }

                is ChatEvent.OrganizationInfo -> {
                    // This goes through publish, which takes the lock again while it is already
                    // held; the reentrant monitor allows this.
                    publish(state.copy(organizationName = event.organizationName))
                }

                is ChatEvent.DeliverMessage.CsatRequest -> {
                    addCsatRequest(event)
                }

                is ChatEvent.DeliverMessage.ContactInfoRequest -> {
                    // The contact request starts Idle with no response ids, and its timestamp is
                    // passed as is.
                    appendMessage(
                        ChatMessage.ContactInfoRequest(
                            event.messageId,
                            emptyList(),
                            event.timestamp,
                            ChatMessage.ContactInfoRequest.State.Idle,
                            false,
                        ),
                    )
                    removeTransientMessages()
                }

                is ChatEvent.DeliverMessage.ChatMenu -> {
                    applyCommandResult(event)
                }

                is ChatEvent.DeliverMessage.ChatInput -> {
                    // The input starts Idle and unseen with no response ids. A missing timestamp
                    // becomes an empty string.
                    appendMessage(
                        ChatMessage.ChatInput(
                            event.messageId,
                            emptyList(),
                            event.timestamp ?: "",
                            false,
                            ChatMessage.ChatInput.ChatInputState.Idle,
                            false,
                            event.placeholder,
                            event.inputType,
                            event.label,
                        ),
                    )
                    removeTransientMessages()
                }

                is ChatEvent.WaitMessage -> {
                    // The wait message starts in the Waiting state with an update count of 0.
                    appendMessage(
                        ChatMessage.Wait(
                            event.messageId,
                            event.timestamp ?: "",
                            false,
                            emptyList(),
                            event.text,
                            0,
                            ChatMessage.Wait.State.Waiting,
                        ),
                    )
                    removeTransientMessages()
                }

                is ChatEvent.DeliverMessage.Notice -> {
                    appendMessage(
                        ChatMessage.Notice(
                            event.messageId,
                            event.timestamp ?: "",
                            false,
                            event.text,
                        ),
                    )
                    removeTransientMessages()
                }

                is ChatEvent.DeliverMessage.Form -> {
                    addFormRequest(event)
                }

                is ChatEvent.AgentTransferred -> {
                    addAgentAssigned(event)
                }

                is ChatEvent.Typing -> {
                    addTypingIndicator(event)
                }

                is ChatEvent.InputDisabled -> {
                    publishState(state.copy(isInputDisabled = true))
                }

                is ChatEvent.InputEnabled -> {
                    publishState(state.copy(isInputDisabled = false))
                }

                is ChatEvent.WaitUpdate -> {
                    // An empty message list is ignored. Updates that do not follow a Wait
                    // message as the last item are ignored.
                    val wait = state.messages.lastOrNull() as? ChatMessage.Wait ?: return
                    // Each update raises the count by one, so a Wait at 2 becomes 3, and the
                    // message is replaced in place by id.
                    upsertMessage(wait.copy(updateCount = wait.updateCount + 1))
                }

                else -> {
                }
            }
        }
    }

    /**
     * Inserts or updates a locally sent message. The mapped message is upserted, so calling again
     * with the same id, for example with a new delivery state, replaces it rather than adding a
     * second copy.
     */
    override fun onMessage(
        message: ModelHolder.MessageModel,
        deliveryState: DeliveryState,
    ) {
        synchronized(lock) {
            upsertMessage(
                MessageMapper
                    .toPendingMessage(
                        message,
                        deliveryState,
                    ),
            )
        }
    }

    /**
     * Same as onMessage for outgoing attachments; the checksum is passed to the mapper along with
     * the delivery state.
     */
    override fun onAttachment(
        message: ModelHolder.AttachmentModel,
        checksum: String,
        deliveryState: DeliveryState,
    ) {
        synchronized(lock) {
            upsertMessage(
                MessageMapper
                    .toPendingAttachment(
                        message,
                        checksum,
                        deliveryState,
                    ),
            )
        }
    }

    /**
     * Applies a user action. A null action lets each handler build its default next state; a
     * supplied action replaces that default when its type fits the message.
     */
    override fun onAction(
        event: ConversationKey,
        action: Interactive.StateAction?,
    ) {
        synchronized(lock) {
            when (event) {
                is ConversationKey.SelectMessage -> {
                    // Selecting the already selected message clears the selection
                    val messageId = event.messageId
                    selectedMessageId = if (selectedMessageId == messageId) null else messageId
                    val current = state
                    // The list itself is unchanged; recomputing the flags moves the selected mark,
                    // and a previously selected message loses it.
                    publishState(current.copy(messages = refreshMessageFlags(current.messages)))
                }

                is ConversationKey.RemoveMessage -> {
                    val messages = state.messages.toMutableList()
                    // Removes every message with the id. An unknown id still republishes an
                    // unchanged copy of the list.
                    messages.removeAll { it.id == event.messageId }
                    publishState(state.copy(messages = refreshMessageFlags(messages)))
                }

                is ConversationKey.RedactMessage -> {
                    applyMessageRedaction(event)
                }

                is ConversationKey.CsatEdit -> {
                    applyCsatEdit(event)
                }

                is ConversationKey.ContactInfoEdit -> {
                    applyContactInfoEdit(event)
                }

                is ConversationKey.ChatMenuSelection -> {
                    applyChatMenuSelection(event, action)
                }

                is ConversationKey.ChatInputAnswer -> {
                    applyChatInputAnswer(event, action)
                }

                is ConversationKey.FormEdit -> {
                    applyFormEdit(event, action)
                }

                is ConversationKey.FormSubmissionCompleted -> {
                    addFormMessage(event, action)
                }

                is ConversationKey.FormSubmitted -> {
                    applyFormSubmitted(event, action)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Applies a download progress update to a received or sent attachment message. Other message
     * types and unknown ids are ignored.
     */
    override fun onDownloadUpdate(downloadUpdate: AttachmentDownloadStateUpdate) {
        synchronized(lock) {
            val msg = findMessage(state, downloadUpdate.messageId) ?: return
            var attachment = when (msg) {
                is ChatMessage.ReceivedAttachment -> msg.attachment
                is ChatMessage.SendAttachment -> msg.attachment
                else -> return
            }
            val localPath = downloadUpdate.localPath
            // Only a successful download that has a local path turns a Remote attachment into
            // Downloaded. In every other case the attachment is kept and only the download state
            // changes.
            if (downloadUpdate.downloadState == DownloadState.SUCCEED && attachment is Attachment.Remote && localPath != null) {
                // The Downloaded copy carries the url, type, size, file name and local path of the
                // remote attachment.
                attachment = Attachment.Downloaded(
                    attachment.url,
                    attachment.type,
                    attachment.size,
                    attachment.fileName,
                    localPath,
                )
            }
            val updated = when (msg) {
                is ChatMessage.ReceivedAttachment -> msg.copy(
                    attachment = attachment,
                    downloadState = downloadUpdate.downloadState,
                )

                is ChatMessage.SendAttachment -> msg.copy(
                    attachment = attachment,
                    downloadState = downloadUpdate.downloadState,
                )

                else -> return
            }
            upsertMessage(updated)
        }
    }

    override fun setUnseenCount(count: Int) {
        synchronized(lock) {
            // Stores the unseen count for other conversations; the messages are not touched.
            publishState(
                state.copy(
                    unseenMessagesFromOtherConversationsCounter = count,
                ),
            )
        }
    }

    /**
     * Takes the lock, like the other state writers.
     */
    override fun open() {
        synchronized(lock) {
            // Only the stage changes. The messages and flags are kept as they are.
            publishState(
                state.copy(
                    stage = State.STATE_ID.OPEN,
                ),
            )
        }
    }

    /**
     * The anonymous wrapper exposes only collect, so callers receive no MutableStateFlow to write
     * to. Collection never completes; each collector gets the current state first and then every
     * later distinct one.
     */
    override fun observeState(): Flow<State> = object : Flow<State> {
        override suspend fun collect(collector: FlowCollector<State>) {
            stateFlow.collect(collector)
        }
    }

    /**
     * Puts the user's own message back to Pending, for example when it is sent again. Other
     * message types and unknown ids are ignored, and selectedMessageId is not touched.
     */
    override fun setSelectedMessage(messageId: String) {
        val pending = DeliveryState.Pending
        synchronized(lock) {
            findMessage(state, messageId)
                ?.let { msg ->
                    when (msg) {
                        is ChatMessage.SendAttachment -> {
                            upsertMessage(
                                msg.copy(
                                    deliveryState = pending,
                                ),
                            )
                        }

                        is ChatMessage.Send -> {
                            upsertMessage(
                                msg.copy(
                                    deliveryState = pending,
                                ),
                            )
                        }

                        else -> {
                        }
                    }
                }
        }
    }
}
