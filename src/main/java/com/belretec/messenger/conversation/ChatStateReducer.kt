/*
 * Rebuilds the conversation state from the ordered event history on every call instead of patching
 * the previous state. transform first folds the history into lookup maps (participants, delivery
 * status, read flags) and carries over a few UI values from the old state's messages (detail
 * visibility, download progress, local files). It then hands all of these to toItem, which turns
 * each timeline event into a display message. Afterwards an unread divider is inserted, pending
 * outgoing items are appended, and at most one contact form and one rating prompt go at the end.
 * The order of the history matters throughout, because many lookups take the first or the last
 * matching event.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.chat.data.download.AttachmentDownloader
import com.belretec.messenger.conversation.ChatEvent.TypingStartedEvent as AgentActivityEvent
import com.belretec.messenger.conversation.ChatEvent.AgentAssigned as AgentJoinedEvent
import com.belretec.messenger.conversation.ChatEvent.AgentUnassigned as AgentLeftEvent
import com.belretec.messenger.conversation.ChatEvent.StatusEvent as ClosedEvent
import com.belretec.messenger.conversation.ChatEvent.ErrorStatusEvent as ClosedEventAlt
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent as ConversationCommand
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.Attachment as AttachmentCommand
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.ContactFormRequest as ContactFormCommand
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.ContactFormResponse as ContactFormSubmitted
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.FormRequest as FormCommand
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.FormResponse
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.ChatInputResponse as InputAnswered
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.ChatInputRequest as InputCommand
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.ChatMenuRequest as MenuCommand
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.ChatMenuResponse as MenuSelected
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.Text as MessageCommand
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.CustomerSatisfactionRequest as RatingCommand
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.CustomerSatisfactionResponse as RatingComment
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.Sender
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.SurveyRequest as SurveyCommand
import com.belretec.messenger.conversation.ChatEvent.MessagingDisallowed as ErrorStatusEvent
import com.belretec.messenger.conversation.ChatEvent.FormSubmissionSuccessfulEvent as FormAcceptedEvent
import com.belretec.messenger.conversation.ChatEvent.SenderJoinedEvent as NamedEvent
import com.belretec.messenger.conversation.ChatEvent.AgentAssignmentRequested as ParticipantEvent
import com.belretec.messenger.conversation.ChatEvent.MessageSeen as ReadEvent
import com.belretec.messenger.conversation.ChatEvent.ResetEvent
import com.belretec.messenger.conversation.ChatEvent.ConversationEvent.ConversationEventB as FormOutcomeEvent
import com.belretec.messenger.conversation.ChatEvent.ConversationEvent.ConversationEventB.OutcomeState.FormSubmissionRefused
import com.belretec.messenger.conversation.ChatEvent.ConversationEvent.ConversationEventA as MessageFailedEvent
import com.belretec.messenger.conversation.ChatEvent.MessageSent as SeenEvent
import com.belretec.messenger.conversation.ChatEvent.MessageDelivered as SeenMarker
import com.belretec.messenger.conversation.ChatEvent.SessionTokenEvent
import com.belretec.messenger.conversation.ChatEvent.MessagingAllowed as StatusEvent
import com.belretec.messenger.conversation.ModelHolder.AttachmentItem
import com.belretec.messenger.conversation.ModelHolder.TextItem
import com.belretec.messenger.conversation.ChatMessage.ChatMenu.ChatMenuState
import com.belretec.messenger.conversation.ChatMessage.ContactForm.ContactFormState
import com.belretec.messenger.conversation.ChatMessage.CustomerSatisfaction.CustomerSatisfactionState
import com.belretec.messenger.conversation.ChatMessage.Form.FormState
import com.belretec.messenger.conversation.ChatMessage.ChatInput.ChatInputState
import com.belretec.messenger.conversation.ConversationState.Stage as ConversationStage
import com.belretec.messenger.conversation.Attachment.LocalFileAttachment
import com.belretec.messenger.conversation.Attachment.RemoteFileAttachment

/**
 * Reduces an event history into ConversationState. Its only dependency is the attachment
 * downloader, which toItem asks about each attachment event to choose the attachment's starting
 * download state.
 */
internal class ChatStateReducer(
    private val attachmentDownloader: DownloadController,
) : FormTransformer {

    /**
     * The timeline is recomputed from history on each call. Only the details visibility, download
     * states, local files and delivery states of unsent items are taken from oldState's messages,
     * matched by message id.
     */
    override fun transform(
        oldState: ConversationState,
        history: List<ChatEvent>,
        unsentMessages: List<ChatItem>,
    ): ConversationState {
        // The last session token event wins. Its orgName becomes organizationName and, through
        // orEmpty, the fallback name for unnamed senders; it is null when no such event exists.
        val userId = history.filterIsInstance<SessionTokenEvent>().lastOrNull()?.orgName

        // Participants keyed by id. AgentJoinedEvent entries come first and NamedEvent entries are
        // added with `+`, so a NamedEvent with the same id replaces the joined agent's info.
        // Within each list, a later event with the same id replaces an earlier one.
        val agents = history.filterIsInstance<AgentJoinedEvent>()
            .associate { it.id to AgentInfo(it.name, it.avatarUrl, null) } +
            history.filterIsInstance<NamedEvent>()
                .associate {
                    // A NamedEvent without a senderName is shown under userId, which is empty when
                    // there is no session token event.
                    it.senderId to AgentInfo(
                        it.senderName ?: userId.orEmpty(),
                        it.avatarUrl,
                        it.senderSubType,
                    )
                }

        val deliveryStateMap = mutableMapOf<String, MessageStatus>()
        // Replaying in history order lets later events decide the final value. MessageSent only
        // records Sent when nothing is stored yet, so it never overwrites Delivered or failed.
        // MessageDelivered always overwrites, taking its own timestamp, else the stored Sent
        // timestamp, else an empty string. Example: Sent(t1) then Delivered(null) gives
        // Delivered(t1), while Delivered(t2) then Sent(t3) stays Delivered(t2). A failure is keyed
        // by commandId rather than id.
        history.forEach { event ->
            when (event) {
                is SeenEvent ->
                    deliveryStateMap.putIfAbsent(event.id, DeliveryState.Sent(event.timestamp))
                is SeenMarker ->
                    deliveryStateMap[event.id] = DeliveryState.Delivered(
                        event.timestamp
                            ?: (deliveryStateMap[event.id] as? DeliveryState.Sent)?.timestamp
                            .orEmpty(),
                    )

                is MessageFailedEvent ->
                    deliveryStateMap[event.commandId] = DeliveryState.FailedToDeliver(event.timestamp)
                else -> {}
            }
        }

        // A message counts as seen once any MessageSeen event names its id; ids never named are
        // read as false by the lookups below.
        val readEvents = history
            .filterIsInstance<ReadEvent>()
            .associate { it.id to true }
        val readAgent = history
            .filterIsInstance<AgentJoinedEvent>()
            .lastOrNull()?.id
        val readAi = history.filterIsInstance<NamedEvent>().lastOrNull()?.senderId
        // The current agent is the last AgentJoinedEvent's id. Only when there is no such event
        // does the senderId of the last NamedEvent apply, even if that NamedEvent came later in
        // history.
        val lastReadId = readAgent ?: readAi

        val currentMessages = oldState.messages

        // Taken from old Send and SendAttachment messages so that expanded details survive a
        // rebuild; messages not found here default to hidden in toItem.
        val messageDetailsVisibilityMap = currentMessages
            .filterIsInstance<ChatMessage.Send>()
            .associate { it.messageId to it.isMessageDetailsVisible }
            .plus(
                currentMessages
                    .filterIsInstance<ChatMessage.SendAttachment>()
                    .associate { it.messageId to it.isMessageDetailsVisible },
            )

        // Download states already shown for attachments, keyed by message id. In toItem they take
        // precedence over what the downloader reports, so progress made between rebuilds is kept.
        val attachmentDownloadStates = currentMessages
            .filterIsInstance<ChatMessage.ReceivedAttachment>()
            .associate { it.messageId to it.downloadState }
            .plus(
                currentMessages
                    .filterIsInstance<ChatMessage.SendAttachment>()
                    .associate { it.messageId to it.downloadState },
            )

        // Each unsent item keeps the delivery state of the old message with the same id, if that
        // message was a Send or SendAttachment with a state. Otherwise it starts as Pending, so a
        // state already shown for the item is not reset to Pending by a history change.
        val unsentTextMessages: List<ChatMessage> = unsentMessages.map { unsentMessage ->
            val previousVersionOfChatMessage =
                currentMessages.find { it.messageId == unsentMessage.id }
            val previousVersionOfDelivery = when (previousVersionOfChatMessage) {
                is ChatMessage.Send -> previousVersionOfChatMessage.deliveryState
                is ChatMessage.SendAttachment -> previousVersionOfChatMessage.deliveryState
                else -> null
            } ?: DeliveryState.Pending
            when (unsentMessage) {
                is TextItem -> unsentMessage.toPendingMessage(
                    deliveryState = previousVersionOfDelivery,
                )

                is AttachmentItem -> unsentMessage.toPendingAttachment(
                    "",
                    deliveryState = previousVersionOfDelivery,
                )
            }
        }

        // Attachments the old state already holds as local files, keyed by message id. toItem uses
        // them for outgoing attachments in place of a remote description.
        val alreadyDownloadedAttachments =
            currentMessages
                .mapNotNull { message ->
                    when (message) {
                        is ChatMessage.ReceivedAttachment ->
                            (message.attachment as? LocalFileAttachment)?.let { message.messageId to it }

                        is ChatMessage.SendAttachment ->
                            (message.attachment as? LocalFileAttachment)?.let { message.messageId to it }

                        else -> null
                    }
                }
                .toMap()

        // The rating prompt is attached to the current agent. With no current agent, or an id
        // missing from agents, no rating message is produced even if a rating was requested.
        val ratingAgent = agents[lastReadId]

        // Only the first rating request in the history is rendered; later requests are ignored.
        val ratingCommand = history
            .firstNotNullOfOrNull { it as? RatingCommand }

        val ratingsMessage =
            if (ratingCommand != null && ratingAgent != null) {
                // The latest response decides the state. With a comment it is Locked with score
                // and comment, with only a score it is Responded, and with no response it is Idle.
                val lastRating = history.filterIsInstance<RatingComment>().lastOrNull()
                ChatMessage.CustomerSatisfaction(
                    messageId = ratingCommand.id,
                    responsesIds = emptyList(),
                    state =
                        lastRating?.let { rating ->
                            rating.comment?.let { comment ->
                                CustomerSatisfactionState.Locked(
                                    rating.score,
                                    comment,
                                )
                            }
                                ?: CustomerSatisfactionState.Responded(rating.score)
                        }
                            ?: CustomerSatisfactionState.Idle,
                    isSeen = readEvents[ratingCommand.id] ?: false,
                    timestamp = ratingCommand.timestamp,
                    ratingType = ratingCommand.ratingType,
                    agentInfo = ratingAgent,
                    followUpQuestion = ratingCommand.followUpQuestion,
                    ratingQuestion = ratingCommand.ratingQuestion,
                    inputFieldHint = ratingCommand.commentPlaceholder,
                    thankYouMessage = ratingCommand.thankYouMessage,
                )
            } else {
                null
            }

        // As with the rating prompt, only the first contact form request is shown. The last
        // submission, if any, locks it with the submitted name, email and message.
        val contactFormMessage =
            history
                .firstNotNullOfOrNull { it as? ContactFormCommand }
                ?.let { info ->
                    val state =
                        history
                            .filterIsInstance<ContactFormSubmitted>()
                            .lastOrNull()
                            ?.let { submitted ->
                                ContactFormState.Locked(
                                    name = submitted.name,
                                    email = submitted.email,
                                    message = submitted.message,
                                )
                            }
                            ?: ContactFormState.Idle
                    ChatMessage.ContactForm(
                        messageId = info.id,
                        responsesIds = emptyList(),
                        timestamp = info.timestamp,
                        state = state,
                        isSeen = readEvents[info.id] ?: false,
                    )
                }

        val resetEvent =
            history
                .filterIsInstance(ResetEvent::class.java)
                .lastOrNull()

        // Only the last ResetEvent matters. None means OPEN, a TERMINAL one means TERMINAL_CLOSE,
        // and any other type means CLOSED; the stage also decides how unanswered menus, inputs and
        // refused forms are shown.
        val stage =
            when {
                resetEvent == null -> ConversationStage.OPEN
                resetEvent.type == ResetEvent.Type.TERMINAL -> ConversationStage.TERMINAL_CLOSE
                else -> ConversationStage.CLOSED
            }

        // Only the most recent of ClosedEvent and ClosedEventAlt counts. The conversation is
        // banned when that event is a ClosedEvent, and not when it is a ClosedEventAlt or when
        // neither exists.
        val isBlocked =
            history.lastOrNull { it is ClosedEvent || it is ClosedEventAlt } is ClosedEvent

        // Messaging follows the same rule: the latest of StatusEvent and ErrorStatusEvent decides,
        // and with neither present messaging is not allowed.
        val conversationStatusEvent =
            history.lastOrNull { it is StatusEvent || it is ErrorStatusEvent }

        val messagingAllowed = conversationStatusEvent is StatusEvent
        // Only these event kinds reach toItem and become timeline entries. Delivery, read, reset
        // and status events act only through the values computed above. Rating and contact form
        // prompts are built separately and appended at the end.
        val relevantEvents =
            history.filter {
                it is ConversationCommand ||
                    it is AgentLeftEvent ||
                    it is ParticipantEvent ||
                    it is AgentJoinedEvent ||
                    it is NamedEvent ||
                    it is ChatEvent.FormRequest
            }
        // The conversationId of the final timeline event. toItem marks messages with the same
        // conversationId as last, or shows their timestamps; the id is null when that event is not
        // a KeyEvent.
        val lastEventWithConversationId =
            (relevantEvents.lastOrNull() as? KeyEvent)?.conversationId

        // Each event is paired with its successor in the filtered list, not in the full history,
        // so toItem can drop an assignment request that is directly followed by a join. Events
        // that yield no message are removed afterwards.
        val newUserMessages: List<ChatMessage> =
            relevantEvents
                .mapIndexed { index, event ->
                    event.toItem(
                        agents = agents,
                        deliveryStates = deliveryStateMap,
                        messageDetailsVisibility = messageDetailsVisibilityMap,
                        reads = readEvents,
                        lastConversation = lastEventWithConversationId,
                        localFiles = attachmentDownloadStates,
                        alreadyDownloadedFiles = alreadyDownloadedAttachments,
                        nextMsg = relevantEvents.getOrNull(index + 1),
                        scenarios = history,
                        stage = stage,
                        userId = userId.orEmpty(),
                    )
                }.filterNotNull()

        // The unread divider goes in front of the first received message that matches below.
        val (anchorIndex, anchor) = newUserMessages.withIndex()
            .firstOrNull { (_, msg) ->
                when (msg) {
                    is ChatMessage.Received -> !msg.isSeen
                    is ChatMessage.ReceivedAttachment -> !msg.isSeen
                    is ChatMessage.SystemReceived -> !msg.isSeen
                    else -> false
                }
            }
            .run { if (this == null) -1 to null else index to value }

        // Example: [Send, Received(seen), Received(unseen)] gives anchorIndex 2. The divider is
        // inserted at index 2, which shifts the unseen message to index 3 and leaves the seen one
        // at index 1, just before the divider.
        val allMessages = if (anchorIndex != -1 && anchor != null) {
            val mutLis = newUserMessages.toMutableList()
            // The divider carries the timestamp of the first unseen message.
            val unseenMessagesInfo = ChatMessage.NewUnreadMessages(anchor.timestamp)
            mutLis.add(anchorIndex, unseenMessagesInfo)
            // If the message just before the divider is a received kind, it is copied with isSeen
            // false and its timestamp hidden. When the divider lands at index 0, getOrNull(-1)
            // returns null and nothing changes.
            val lastUserMessage = mutLis.getOrNull(anchorIndex - 1)
            when (lastUserMessage) {
                is ChatMessage.Received ->
                    mutLis[anchorIndex - 1] =
                        lastUserMessage.copy(isSeen = false, timestampVisible = false)

                is ChatMessage.SystemReceived ->
                    mutLis[anchorIndex - 1] =
                        lastUserMessage.copy(isSeen = false, timestampVisible = false)

                is ChatMessage.ReceivedAttachment ->
                    mutLis[anchorIndex - 1] =
                        lastUserMessage.copy(
                            isSeen = false,
                            timestampVisible = false,
                        )

                else -> Unit
            }
            mutLis.toList()
        } else {
            newUserMessages
        }
        // Final order: the history timeline with its divider, then unsent items in the given
        // order, then the contact form and the rating prompt, each only when present.
        val messages =
            allMessages.plus(unsentTextMessages)
                .plus(listOfNotNull(contactFormMessage, ratingsMessage))
        // Fields not set here are kept from oldState unchanged.
        return oldState.copy(
            organizationName = userId,
            currentAgentId = lastReadId,
            messages = messages,
            agentsInConversation = agents,
            stage = stage,
            isBanned = isBlocked,
            isMessagingAllowed = messagingAllowed,
        )
    }

    /**
     * Maps one timeline event to a display message, or to null when it should not appear. Most
     * values come from the maps built in transform. Form, menu and input commands search scenarios
     * (the full history) for their own responses, and attachment commands also ask the downloader.
     * Agent info may be null when the sender's id is not in agents.
     */
    private fun ChatEvent.toItem(
        agents: Map<String, AgentInfo>,
        deliveryStates: Map<String, MessageStatus>,
        messageDetailsVisibility: Map<String, Boolean>,
        reads: Map<String, Boolean>,
        lastConversation: String?,
        localFiles: Map<String, TaskStatus>,
        alreadyDownloadedFiles: Map<String, LocalFileAttachment>,
        nextMsg: ChatEvent?,
        scenarios: List<ChatEvent>,
        stage: ConversationStage,
        userId: String,
    ): ChatMessage? =
        when (val it = this) {
            is MessageCommand -> when (val sender = it.sender) {
                // An outgoing text with no delivery record is shown as Delivered with an empty
                // timestamp. Its details stay hidden unless the old state had them visible.
                Sender.User ->
                    ChatMessage.Send(
                        messageId = it.id,
                        timestamp = it.timestamp,
                        isLast = it.conversationId == lastConversation,
                        deliveryState = deliveryStates[it.id] ?: DeliveryState.Delivered(""),
                        isMessageDetailsVisible = messageDetailsVisibility[it.id] ?: false,
                        text = it.text,
                    )

                is Sender.Agent ->
                    ChatMessage.Received(
                        messageId = it.id,
                        timestampVisible = it.conversationId == lastConversation,
                        timestamp = it.timestamp.orEmpty(),
                        isSeen = reads[it.id] ?: false,
                        title = it.title,
                        text = it.text,
                        agentInfo = agents[sender.agentId],
                        contentType = it.contentType,
                    )

                is Sender.System ->
                    ChatMessage.SystemReceived(
                        messageId = it.id,
                        timestamp = it.timestamp.orEmpty(),
                        isSeen = reads[it.id] ?: false,
                        timestampVisible = it.conversationId == lastConversation,
                        text = it.text,
                        title = it.title,
                        id = sender.id,
                        subType = sender.subType,
                        avatarUrl = agents[sender.id]?.avatarUrl,
                        contentType = it.contentType,
                        sources = it.sources,
                        subText = it.subText,
                    )

                else -> null
            }

            is AttachmentCommand -> {
                // The extension comes from the first AttachmentType whose mimeType equals the
                // event's contentType, ignoring case, else UNKNOWN. For example, an upper-case
                // content type still matches a lower-case mimeType.
                val remoteFile =
                    RemoteFileAttachment(
                        name = it.name,
                        extension =
                            AttachmentType.values().firstOrNull { type ->
                                type.mimeType.equals(
                                    it.contentType,
                                    ignoreCase = true,
                                )
                            } ?: AttachmentType.UNKNOWN,
                        size = it.size,
                        checksum = it.checksum,
                        url = it.url,
                    )
                // The downloader is asked about every attachment on every rebuild. Only a
                // FileMatches result starts the attachment as SUCCEED; any other result starts it
                // as NOT_STARTED.
                val fileDownloadState =
                    attachmentDownloader.createDownloader(remoteFile).run {
                        if (this is AttachmentDownloader.FileCheckResult.FileMatches) {
                            TaskStatus.SUCCEED
                        } else {
                            TaskStatus.NOT_STARTED
                        }
                    }
                // A download state already shown for this message id takes precedence over the
                // downloader's answer.
                val fileDownloadStatusToShow =
                    localFiles[it.id] ?: fileDownloadState
                when (val sender = it.sender) {
                    // Outgoing attachments prefer the local file recorded in the old state;
                    // otherwise they get a remote description built the same way as remoteFile.
                    // With no delivery record they default to Delivered with an empty timestamp.
                    Sender.User -> {
                        ChatMessage.SendAttachment(
                            messageId = it.id,
                            deliveryState = deliveryStates[it.id] ?: DeliveryState.Delivered(""),
                            isMessageDetailsVisible = messageDetailsVisibility[it.id] ?: false,
                            timestamp = it.timestamp,
                            attachment =
                                alreadyDownloadedFiles[it.id]
                                    ?: RemoteFileAttachment(
                                        name = it.name,
                                        extension =
                                            AttachmentType.values().firstOrNull { type ->
                                                type.mimeType.equals(
                                                    it.contentType,
                                                    ignoreCase = true,
                                                )
                                            } ?: AttachmentType.UNKNOWN,
                                        size = it.size,
                                        checksum = it.checksum,
                                        url = it.url,
                                    ),
                            downloadState = fileDownloadStatusToShow,
                            isLast = it.conversationId == lastConversation,
                        )
                    }

                    is Sender.Agent -> {
                        // Agent attachments use the remote description even when the old state
                        // held a local file for them; their download state still comes from the
                        // old state when present.
                        ChatMessage.ReceivedAttachment(
                            messageId = it.id,
                            timestampVisible = it.conversationId == lastConversation,
                            timestamp = it.timestamp.orEmpty(),
                            isSeen = reads[it.id] ?: false,
                            attachment = remoteFile,
                            downloadState = fileDownloadStatusToShow,
                            agentInfo = agents[sender.agentId],
                            isBot = false,
                        )
                    }
                    is Sender.System -> {
                        // System senders are looked up in agents by their id. The attachment
                        // counts as from a bot only when the sender's subType is exactly
                        // "chatbot".
                        ChatMessage.ReceivedAttachment(
                            messageId = it.id,
                            timestampVisible = it.conversationId == lastConversation,
                            timestamp = it.timestamp.orEmpty(),
                            isSeen = reads[it.id] ?: false,
                            attachment = remoteFile,
                            downloadState = fileDownloadStatusToShow,
                            agentInfo = agents[sender.id],
                            isBot = sender.subType == "chatbot",
                        )
                    }
                }
            }

            is AgentJoinedEvent ->
                ChatMessage.AgentJoinedChat(
                    messageId = it.conversationId,
                    timestamp = it.timestamp,
                    agentInfo = AgentInfo(it.name, it.avatarUrl, null),
                )

            is AgentLeftEvent ->
                agents[it.agentId]?.let { info ->
                    ChatMessage.AgentLeftChat(
                        messageId = it.conversationId,
                        timestamp = it.timestamp,
                        agentInfo = info,
                    )
                }

            is NamedEvent ->
                ChatMessage.AgentJoinedChat(
                    messageId = it.conversationId,
                    timestamp = it.timestamp,
                    agentInfo = AgentInfo(it.senderName ?: userId, it.avatarUrl, it.senderSubType),
                )

            is ParticipantEvent ->
                if (nextMsg !is AgentJoinedEvent && nextMsg !is NamedEvent) {
                    // An assignment request is shown only when the next timeline event is not a
                    // join. A request directly followed by an AgentJoinedEvent or a NamedEvent
                    // yields null, so only the join appears.
                    ChatMessage.AgentAssignmentRequested(
                        messageId = it.conversationId,
                        timestamp = it.timestamp,
                    )
                } else {
                    null
                }

            // Agent info is looked up by the sender's id.
            is AgentActivityEvent ->
                when (it.sender) {
                    is Sender.Agent -> agents[it.sender.agentId]
                    is Sender.System -> agents[it.sender.id]
                    else -> null
                }?.let { info ->
                    ChatMessage.TypingStarted(
                        agentInfo = info,
                        messageId = it.conversationId,
                        timestamp = it.timestamp,
                    )
                }

            // Each form command is rendered from itself and its own responses.
            is FormCommand ->
                it.let { form ->
                    val lastFormResponse =
                        scenarios
                            .filterIsInstance<FormResponse>()
                            .lastOrNull { response -> response.replyToMessageId == form.id }

                    // This is the last outcome in the whole history and is not matched to this
                    // form, so it decides the invalid fields for any form that has a response.
                    val lastFormOutcome =
                        scenarios
                            .filterIsInstance<FormOutcomeEvent>()
                            .lastOrNull()

                    // Acceptance is matched through the form's last response: it needs an accepted
                    // event whose messageId equals that response's replyToMessageId, which is this
                    // form's id.
                    val formResponse =
                        scenarios
                            .filterIsInstance<FormAcceptedEvent>()
                            .firstOrNull { accepted ->
                                lastFormResponse?.replyToMessageId == accepted.messageId
                            }

                    // Answered values come from the last response, keyed as in that response; with
                    // no response the map is empty.
                    val fields: Map<String, FormValue> =
                        lastFormResponse
                            ?.fields
                            ?.mapValues {
                                FormValue(
                                    parent = it.value.type,
                                    label = it.value.title,
                                    files =
                                        it.value.files
                                            ?.map { f ->
                                                FormFile(
                                                    name = f.name,
                                                    contentType = f.contentType,
                                                    size = f.size,
                                                    checksum = f.checksum,
                                                    url = f.url,
                                                    status =
                                                        if (f.checksum.isNotEmpty() && f.url.isNotEmpty()) {
                                                            // A file counts as uploaded only when both its
                                                            // checksum and its url are non-empty. For example, a
                                                            // file with a checksum but an empty url is
                                                            // FailedToUpload.
                                                            FormFile.Status.Uploaded
                                                        } else {
                                                            FormFile.Status.FailedToUpload
                                                        },
                                                )
                                            }
                                            ?: emptyList(),
                                )
                            }
                            ?: emptyMap()
                    // Invalid fields come only from a refused submission; any other outcome yields
                    // none.
                    val invalidFields: Map<String, String> =
                        lastFormOutcome
                            ?.errorCode
                            ?.let { it as? FormSubmissionRefused }
                            ?.failedValidations
                            ?.map { item ->
                                item.fieldId to item.rule.type.label
                            }
                            ?.toMap() ?: emptyMap()

                    // Example: a response exists and the last outcome refuses field "email". In an
                    // OPEN conversation the form shows Failure with that error, and after any
                    // reset it is Skipped. Without a response the form is Idle whatever the stage.
                    val formFlowState = when {
                        formResponse != null ->
                            FormState.Locked(fields)

                        // A response with no refused fields is shown as Locked, the same as an
                        // accepted one.
                        lastFormResponse != null -> {
                            if (invalidFields.isNotEmpty()) {
                                if (stage == ConversationStage.OPEN) {
                                    FormState.Failure(
                                        fields,
                                        invalidFields,
                                    )
                                } else {
                                    FormState.Skipped
                                }
                            } else {
                                FormState.Locked(fields)
                            }
                        }

                        else -> FormState.Idle
                    }

                    // The form type is the first FormType whose value equals the event's type, or
                    // DEFAULT when none does.
                    ChatMessage.Form(
                        messageId = form.id,
                        timestamp = form.timestamp,
                        state = formFlowState,
                        isSeen = reads[form.id] ?: false,
                        responsesIds = emptyList(),
                        labels = form.labels,
                        fields = form.fields,
                        formId = form.formID,
                        formVersion = form.formVersion,
                        formType =
                            FormType.values().firstOrNull { formRef -> formRef.value == form.type }
                                ?: FormType.DEFAULT,
                        preSubmit = form.preSubmit,
                    )
                }
            is MenuCommand -> {
                // The first selection that replies to this menu locks it; later selections are
                // ignored.
                val menuSelection =
                    scenarios
                        .filterIsInstance<MenuSelected>()
                        .firstOrNull { selection -> selection.replyToMessageId == it.id }

                // Without a selection, an open conversation shows the menu as Skipped and any
                // closed stage shows it as Expired. isBot follows the same exact "chatbot" subType
                // rule as attachments.
                val menuState = when {
                    menuSelection != null -> ChatMenuState.Locked(menuSelection.chosenOption)
                    stage == ConversationStage.OPEN -> ChatMenuState.Skipped
                    else -> ChatMenuState.Expired
                }
                ChatMessage.ChatMenu(
                    messageId = it.id,
                    responsesIds = emptyList(),
                    timestamp = it.timestamp.orEmpty(),
                    false,
                    state = menuState,
                    isSeen = reads[it.id] ?: false,
                    title = it.title,
                    message = it.question,
                    false,
                    options = it.options,
                    isBot = (it.sender as? Sender.System)?.subType == "chatbot",
                    null,
                )
            }

            is InputCommand -> {
                // Input requests follow the same rule as menus: the first answer that replies to
                // this request locks it with that answer. Otherwise the request is Skipped while
                // OPEN and Expired once closed.
                val inputResponse =
                    scenarios
                        .filterIsInstance<InputAnswered>()
                        .firstOrNull { input -> input.replyToMessageId == it.id }
                val inputFlowState = when {
                    inputResponse != null ->
                        ChatInputState.Locked(inputResponse.answer)

                    stage == ConversationStage.OPEN -> ChatInputState.Skipped
                    else -> ChatInputState.Expired
                }

                ChatMessage.ChatInput(
                    messageId = it.id,
                    responsesIds = emptyList(),
                    timestamp = it.timestamp.orEmpty(),
                    false,
                    state = inputFlowState,
                    isSeen = reads[it.id] ?: false,
                    label = it.label,
                    placeholder = it.placeholder,
                    message = it.message,
                )
            }

            is SurveyCommand ->
                ChatMessage.SurveyRequest(
                    messageId = it.id,
                    timestamp = it.timestamp.orEmpty(),
                    isSeen = reads[it.id] ?: false,
                    surveyUrl = it.surveyUrl,
                )

            is ChatEvent.FormRequest ->
                ChatMessage.EmbeddableForm(
                    messageId = it.messageId,
                    timestamp = it.convertedTimestamp,
                    isSeen = reads[it.messageId] ?: false,
                    responsesIds = emptyList(),
                    formUrl = it.url,
                    formReloadCounter = 0,
                    state = ChatMessage.EmbeddableForm.EmbeddableFormState.Idle,
                )

            else -> null
        }
}
