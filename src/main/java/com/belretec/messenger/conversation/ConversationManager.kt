/*
 * Keeps the messenger's front page state (open and previous conversations, a bulletin board and
 * its collapse flag) and publishes each change as a result on a shared flow. Front page loads,
 * socket events, the active-conversation token and list-toggle outcomes mostly take the lock,
 * build a new ConversationState from the current one and hand it to setState, which shapes the
 * board and emits. Conversations are found by id across both lists, changed by a mapping function
 * and sorted back into the lists by stage. Nothing is emitted while idle, and close returns to
 * idle and clears the replayed result. Per-conversation state holders live in a separate map, and
 * their states are merged into one flow.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import com.belretec.messenger.conversation.Conversation.ConversationStage
import com.belretec.messenger.network.entity.event.WsEventDto
import com.belretec.messenger.network.entity.event.toDto
import com.belretec.messenger.network.entity.event.unwrap

internal class ConversationManager(private val settingsRepository: MessengerSettings) : ChatSocketController {

    /**
     * Replays only the latest result to new collectors; with no extra buffer and DROP_OLDEST,
     * tryEmit never fails, and a newer result replaces one not yet collected.
     */
    private val events = MutableSharedFlow<ConversationResult2>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var state: ConversationState = ConversationState.IdleState
    /**
     * Built once at construction from the session's agent info and set as the owner of every
     * conversation made from a session token; later session changes do not reach it.
     */
    private val config = buildConfig()
    private var activeConversationId: String? = null

    /**
     * Guards state and activeConversationId in the public handlers; setStatusListener and
     * createStateHolder do not take it.
     */
    private val lock = Any()

    /**
     * Holders keyed by conversation id; entries are only ever added, so getValue in
     * createStateHolder finds the one just stored or already present.
     */
    private val stateHolders = MutableStateFlow<Map<String, FrontPageView>>(emptyMap())

    /**
     * Idle emits nothing, Error carries a status, and Success carries both lists and the board
     * with its collapse flag.
     */
    private sealed class ConversationState {
        object IdleState : ConversationState()

        data class Error(val reason: ChatStatusEvent) : ConversationState()

        data class Success(
            val openConversations: List<Conversation>,
            val previousConversations: List<Conversation>,
            val bulletinBoard: List<BoardItem>,
            val isCollapsed: Boolean
        ) : ConversationState()
    }

    private fun setState(newState: ConversationState) {
        state = newState
        // Checked after assignment, so moving to IdleState stores it but emits nothing, while an
        // Error or Success emits even when it equals the previous state.
        if (state != ConversationState.IdleState) {
            when (newState) {
                ConversationState.IdleState -> Unit
                is ConversationState.Error -> events.tryEmit(ConversationResult2.ErrorResult(newState.reason))
                is ConversationState.Success -> {
                    // A collapsed board shows at most five items followed by a "show more" entry
                    val board = if (newState.isCollapsed) {
                        if (newState.bulletinBoard.size > 5) {
                            // For example, eight collapsed items give the first five plus
                            // ShowMore(3); exactly five items pass through unchanged.
                            val moreCount = newState.bulletinBoard.size - 5
                            newState.bulletinBoard.take(5) + BoardItem.ShowMore(moreCount)
                        } else {
                            newState.bulletinBoard
                        }
                    } else {
                        // Expanded, every item is shown, with Header appended at the end.
                        newState.bulletinBoard + BoardItem.Header
                    }
                    // Both lists are filtered by stage again, so a conversation in any other stage
                    // never reaches the result.
                    events.tryEmit(
                        ConversationResult2.SuccessResult(
                            newState.openConversations.filterOpen(),
                            newState.previousConversations.filterClosed(),
                            board
                        )
                    )
                }
            }
        }
    }

    private fun buildConfig(): ConversationParty {
        val conf = settingsRepository.getSession().agents
        return ConversationParty.NoAgent(conf.firstAgentInfo, conf.secondAgentInfo, conf.thirdAgentInfo)
    }

    /**
     * Appends a new OPEN conversation with no last message and zero unseen messages to the open
     * list; an id already present is added as a second entry.
     */
    private fun ChatEvent.SessionTokenEvent.handleSessionToken() {
        val new = Conversation(
            id = conversationId,
            stage = ConversationStage.OPEN,
            owner = config,
            organizationName = orgName,
            lastMessageInfo = null,
            unseenMessagesCounter = 0,
            timestamp = timestamp
        )
        val newState = when (state) {
            // While idle the session token is dropped, and an Error state is re-emitted unchanged.
            ConversationState.IdleState -> state
            is ConversationState.Error -> (state as ConversationState.Error).copy()

            is ConversationState.Success -> (state as ConversationState.Success).copy(
                openConversations = (state as ConversationState.Success).openConversations + new
            )
        }
        setState(newState)
    }

    /**
     * Clears the active id and goes idle without emitting; resetting the replay cache keeps new
     * collectors from receiving the last result.
     */
    override fun close() {
        synchronized(lock) {
            activeConversationId = null
            setState(ConversationState.IdleState)
            events.resetReplayCache()
        }
    }

    /**
     * Success and Failure both flip isCollapsed on a Success state and re-emit; an idle state
     * stays silent, an Error is re-emitted unchanged, and any other outcome does nothing.
     */
    override fun setMessageListener(event: Outcome) {
        synchronized(lock) {
        if (event == Outcome.Success) {
            val newState: ConversationState = when (state) {
                ConversationState.IdleState -> state
                is ConversationState.Success -> (state as ConversationState.Success).copy(isCollapsed = !(state as ConversationState.Success).isCollapsed)
                is ConversationState.Error -> state
            }
            setState(newState)
        } else if (event == Outcome.Failure) {
            val newState: ConversationState = when (state) {
                ConversationState.IdleState -> state
                is ConversationState.Success -> (state as ConversationState.Success).copy(
                    isCollapsed = !(state as ConversationState.Success).isCollapsed
                )

                is ConversationState.Error -> state
            }
            setState(newState)
        }
        }
    }

    /**
     * These keep only OPEN or only CLOSED conversations, so any other stage is left out of both
     * lists.
     */
    private fun List<Conversation>.filterOpen(): List<Conversation> {
        return filter { it.stage == ConversationStage.OPEN }
    }

    private fun List<Conversation>.filterClosed(): List<Conversation> {
        return filter { it.stage == ConversationStage.CLOSED }
    }

    /**
     * The first front page load from IdleState starts collapsed; later loads bring in the lists and
     * replace the board but keep the current collapse setting.
     */
    override fun setErrorHandler(frontpageUiItems: FrontpageUiItems) {
        synchronized(lock) {
            // An Error state ignores the load and re-emits its reason.
            val newState: ConversationState = when (state) {
                ConversationState.IdleState -> ConversationState.Success(
                    frontpageUiItems.conversationUiItem.filterOpen(),
                    frontpageUiItems.conversationUiItem.filterClosed(),
                    frontpageUiItems.bulletinBoard,
                    true
                )

                is ConversationState.Success -> {
                    // A load fetched before the socket's latest events keeps what they did: a conversation that the
                    // page holds and the load lacks stays, and one that the page has closed stays closed.
                    val current = state as ConversationState.Success
                    // For example, holding A open and B closed, a load of B open and C open gives
                    // loaded [B closed, C open]; A is appended, so open becomes [C, A] and
                    // previous [B].
                    val loaded = frontpageUiItems.conversationUiItem.map { conversation ->
                        if (current.previousConversations.any { it.id == conversation.id }) conversation.copy(stage = ConversationStage.CLOSED) else conversation
                    }
                    // Loaded conversations come first and win on id; held ones are kept only where
                    // no loaded item shares their id.
                    val conversations = loaded + (current.openConversations + current.previousConversations)
                        .filter { held -> loaded.none { it.id == held.id } }
                    current.copy(
                        openConversations = conversations.filterOpen(),
                        previousConversations = conversations.filterClosed(),
                        bulletinBoard = frontpageUiItems.bulletinBoard
                    )
                }

                is ConversationState.Error -> (state as ConversationState.Error).copy()
            }
            setState(newState)
        }
    }

    /**
     * Emits directly, without the lock or any state change, so the stored state stays as it was.
     */
    override fun setStatusListener(reason: ChatStatusEvent) {
        events.tryEmit(ConversationResult2.ErrorResult(reason))
    }

    override fun setConnectionListener(wsEvent: ChatEvent) {
        synchronized(lock) {
            // Event types not listed here fall through to else and change nothing.
            when (wsEvent) {
                is ChatEvent.AgentAssigned -> {
                    // The agent's third field is null here, while a joined sender carries its
                    // sender type.
                    val agent = AgentInfo(wsEvent.name, wsEvent.avatarUrl, null)
                    updateConversation(wsEvent.conversationId, OpenConversationAction(agent))
                }

                is ChatEvent.SenderJoinedEvent -> {
                    // A missing sender name falls back to the session's fallbackName, read at
                    // event time.
                    val name = wsEvent.senderName ?: settingsRepository.getSession().fallbackName
                    val agent = AgentInfo(name, wsEvent.avatarUrl, wsEvent.senderType)
                    updateConversation(wsEvent.conversationId, OpenConversationAction(agent))
                }

                is ChatEvent.SessionTokenEvent -> {
                    wsEvent.handleSessionToken()
                }

                is ChatEvent.ResetEvent -> {
                    // updateConversation sorts the result of CloseConversationMapper back into the
                    // list that matches its resulting stage.
                    updateConversation(wsEvent.conversationId, CloseConversationMapper)
                }

                is ChatEvent.StatusEvent -> events.tryEmit(ConversationResult2.ErrorResult(ChatStatusEvent.USER_BANNED))
                is ChatEvent.ErrorStatusEvent -> events.tryEmit(ConversationResult2.ErrorResult(ChatStatusEvent.USER_UNBANNED))

                is ChatEvent.MessageIdEvent -> updateConversationFromEvent(wsEvent)
                // The user's own message, as it goes out, is the conversation's last message, as the
                // server's history has it.
                is ConversationCommand -> (wsEvent.toDto() as? WsEventDto.DeliverMessage)?.unwrap()?.let { updateConversationFromEvent(it) }
                else -> {}
            }
        }
    }

    /**
     * Marks which conversation is being viewed; a non-null id also clears that conversation's
     * current unseen counter, and null only clears the id.
     */
    override fun setToken(token: String?) {
        synchronized(lock) {
            activeConversationId = token
            if (token != null) {
                updateConversation(token, ResetConversation)
            }
        }
    }

    /**
     * For example, a conversation not being viewed with counter 2 becomes 3 and takes the event as
     * its last message; the viewed one stays at 0.
     */
    private fun updateConversationFromEvent(event: ChatEvent.MessageIdEvent) {
        val updater: (Conversation) -> Conversation = { existedConversation ->
            val unseen =
                if (activeConversationId == event.conversationId) 0 else existedConversation.unseenMessagesCounter + 1
            existedConversation.copy(
                lastMessageInfo = event,
                unseenMessagesCounter = unseen
            )
        }
        updateConversation(event.conversationId, updater)
    }

    /**
     * Works on the previous list followed by the open list, replaces the first match by id with
     * the function's result and splits the list by stage again, so a stage change moves the
     * conversation between lists; in Idle or Error, setState runs with the state unchanged.
     */
    private fun updateConversation(id: String, function: (Conversation) -> Conversation) {
        val current: ConversationState = when (state) {
            ConversationState.IdleState -> state
            is ConversationState.Error -> (state as ConversationState.Error).copy()
            is ConversationState.Success -> {
                val conversations = (state as ConversationState.Success).previousConversations + (state as ConversationState.Success).openConversations
                conversations.firstOrNull { it.id == id }?.let {
                    val index = conversations.indexOf(it)
                    val newItem = function.invoke(it)
                    val list: MutableList<Conversation> = ArrayList(conversations)
                    list[index] = newItem
                    (state as ConversationState.Success).copy(
                        openConversations = list.filterOpen(),
                        previousConversations = list.filterClosed()
                    )
                } ?: run {
                    // An unknown id logs a warning and returns before setState, so nothing is
                    // emitted.
                    Logger.warn("Attempt to update conversation (id=$id), but it was not found")
                    return
                }
            }
        }
        setState(current)
    }

    /**
     * Only zeroes the unseen counter, leaving stage and last message as they are.
     */
    private object ResetConversation : (Conversation) -> Conversation {

        override fun invoke(existedConversation: Conversation): Conversation {
            return existedConversation.copy(
                unseenMessagesCounter = 0
            )
        }
    }

    override fun getEvents(): Flow<ConversationResult2> {
        return events
    }

    /**
     * Each id gets one ConversationStateStore, and repeated calls return the same instance; update
     * retries atomically if another thread changes the map meanwhile.
     */
    override fun createStateHolder(conversationId: String): FrontPageView {
        stateHolders.update { holders ->
            if (conversationId in holders) holders else holders + (conversationId to ConversationStateStore(conversationId))
        }
        return stateHolders.value.getValue(conversationId)
    }

    /**
     * Whenever the holder map changes, the previous merge is cancelled and the states of all
     * current holders are merged anew.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeArticles(): Flow<com.belretec.messenger.conversation.ConversationState> =
        stateHolders.flatMapLatest { holders -> merge(*holders.values.map { it.observeState() }.toTypedArray()) }
}
