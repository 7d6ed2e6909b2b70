package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.Conversation.ConversationStage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The front page's source: loads the session state and the bulletin board into the
 * all-conversations state and reads that state back as the home screen's state.
 */
internal class FrontPagePresenter(
    val sessionStore: SessionStore,
    private val bulletinBoardApi: BulletinBoardApi,
    val allConversationsStateHolder: ChatSocketController,
    private val chatConnection: ChatConnection,
    private val unreadCounter: UnreadMessagesStore,
    private val settings: MessengerSettings,
    private val dispatcherProvider: DispatcherProvider,
) : ChatSource {

    /** The socket's verification states after which the page loads again. */
    val verificationStatuses = listOf(ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED)

    /**
     * Loads the page first, so the state read afterwards holds this load's result.
     */
    override suspend fun observeMessages(): Flow<HomeState> {
        return channelFlow {
            // The socket's events after the load move the page's conversations on (a new one, an agent, a
            // message, an end); the one that it replays on subscribing and those during the load are in the load.
            var loaded = false
            // UNDISPATCHED subscribes before loadFrontPage starts, so no event during the load
            // slips past. The loaded flag drops those events instead.
            launch(start = CoroutineStart.UNDISPATCHED) {
                chatConnection.eventsOf(ChatEvent::class).collect {
                    if (loaded) ProcessStateCollector(this@FrontPagePresenter)(it)
                    if (loaded) StateCollector(this@FrontPagePresenter)(it)
                }
            }
            loadFrontPage()
            // Set after loadFrontPage returns, including on its failure path, so later events
            // apply even when the fetch failed.
            loaded = true
            // Each time the socket has verified the user again (a reconnect, a new session), the page loads again.
            launch { TrueFilterFlow(ContentFilterFlow(chatConnection.observeConnectionState(), this@FrontPagePresenter)).collect(BooleanFlowCollector<Unit>(this@FrontPagePresenter)) }
            // This collect keeps the channelFlow running. The launched collectors are cancelled
            // with it.
            allConversationsStateHolder.getEvents().collect { send(it) }
        }.map { event ->
            when (event) {
                is ConversationResult2.SuccessResult -> HomeState.Success(
                    settings.getSession(),
                    event.openConversations,
                    event.previousConversations,
                    event.bulletinBoard,
                    settings.getBranding(),
                    settings.getElevio(),
                    settings.getNativeKnowledge(),
                    settings.getApiKey(),
                    settings.getWidgetMode()
                )
                is ConversationResult2.ErrorResult -> HomeState.Error(event.reason)
            }
        }
    }

    fun handleSocketEvent(event: ChatEvent) = allConversationsStateHolder.setConnectionListener(event)

    /** A message delivered to the user adds to the unread count, as a push does in the background. */
    fun updateUnreadCount(event: ChatEvent) {
        // Any sender other than User counts.
        if (event is ChatEvent.MessageIdEvent && event.sender != ChatEvent.MessageIdEvent.Sender.User) unreadCounter.increment()
    }

    override suspend fun sendMessage(event: ChatStatusEvent) = handleStatusEvent(event)

    @FlowPreview
    override fun loadHistory(): Flow<ChatConnection.ConnectionState> = chatConnection.observeDebouncedState()

    /**
     * Verified takes precedence over claimed when both hold.
     */
    override fun getSession(): VisitorStatus = when {
        chatConnection.isVerified() -> VisitorStatus.VERIFIED
        chatConnection.isClaimed() -> VisitorStatus.CLAIMED
        else -> VisitorStatus.ANONYMOUS
    }

    override fun isConnected(): Boolean = sessionStore.isLoggedIn() || sessionStore.isReady()

    override fun disconnect() = allConversationsStateHolder.close()

    override fun updateStatus(status: Outcome) = allConversationsStateHolder.setMessageListener(status)

    /**
     * A failed session request is told apart from a failed fetch, so a retry knows whether to ask
     * for a session again.
     */
    suspend fun loadFrontPage() = withContext(dispatcherProvider.io) {
        val conversations = bulletinBoardApi.getAllConversations().getOrElse {
            // first() suspends until the session store emits, and the failure kind is read only
            // after the fetch failed.
            val authFailed = sessionStore.observeEvents().first() == SubmitStatus.FAILED
            allConversationsStateHolder.setStatusListener(
                if (authFailed) ChatStatusEvent.FAILED_INIT else ChatStatusEvent.FAILED_TO_FETCH_CONVERSATIONS
            )
            // On failure nothing else is set, and the bulletin board is not loaded.
            return@withContext
        }
        val noAgent = settings.getSession().agents.let {
            ConversationParty.NoAgent(it.firstAgentInfo, it.secondAgentInfo, it.thirdAgentInfo)
        }
        val open = conversations.openConversations.map { it.unwrap(ConversationStage.OPEN, noAgent) }
        // The unread count is what the session state reports as unseen.
        unreadCounter.setCount(open.sumOf { it.unseenMessagesCounter })
        // Open conversations come first, then the previous ones, each in the order received.
        val items = open + conversations.previousConversations.map { it.unwrap(ConversationStage.CLOSED, noAgent) }
        // The board loads after the conversations, so a slow board delays the whole page's result.
        allConversationsStateHolder.setErrorHandler(FrontpageUiItems(items, loadBulletinBoard()))
    }

    /**
     * A board that is off, or that fails to load, leaves the page without bulletin items.
     */
    private suspend fun loadBulletinBoard(): List<BoardItem> {
        if (!settings.isMessengerEnabled()) return emptyList()
        val url = bulletinBoardApi.getBulletinBoardUrl(settings.getWorkspaceId()).getOrNull()?.url
            ?: return emptyList()
        // Sorted by order, ascending. sortedBy is stable, so items with equal order keep their
        // received sequence.
        return bulletinBoardApi.getBulletinBoardContent(url).getOrNull()?.boardData.orEmpty()
            .sortedBy { it.order }
            .map { BoardItem.BoardItems(it.id, it.order, it.content, it.title, it.contentType) }
    }
}
