package com.belretec.messenger.conversation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * The chat screen's model: it opens the conversation (a new one when it has no id) through the chat
 * component, turns the conversation's state into the list's items and sends what the user writes.
 */
internal class ArticleBoardViewModel(
    val component: ChatComponent,
    settingsComponent: SettingsComponent,
    private val messengerSettings: MessengerSettings,
    private val navigationRouter: NavigationRouter,
    val dispatchers: DispatcherProvider,
    private val sessionStore: SessionStore,
) : BaseViewModel() {

    /** The theme's colours: the toolbar's gradient and the accents. */
    val settingsStore: Theme = settingsComponent.config

    /** The file picked to go with the next message; null when there is none. */
    val state = MutableLiveData<FileDetails?>(null)

    /**
     * Exposed read-only but backed by a MutableStateFlow, which this class casts to write to. It
     * starts at Loading.
     */
    val contentState: StateFlow<ChatUiState> = MutableStateFlow<ChatUiState>(ChatUiState.Loading)

    /** The socket's connection, as the screen reports it. */
    val formResults: Flow<ChatConnection.ConnectionState> = component.currentSessionState()

    /** The organization's three placeholder agents, shown while no agent has joined. */
    val loadingState: Flow<DefaultAgentsOfOrganization> = flowOf(messengerSettings.getSession().agents)

    /** The list scrolls to the latest message: forced after the user sends one. */
    val loadingEvents = MutableSharedFlow<ScrollRequest>(extraBufferCapacity = 1)

    /** The id of a message that failed, for the resend-or-delete sheet. */
    val conversationEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** A downloaded file to open. */
    val permissionEvents = MutableSharedFlow<Attachment.LocalFileAttachment>(extraBufferCapacity = 1)

    /** A permission that a download needs (below Android 10, writing to the downloads). */
    val permissionRequestEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** A form that asks to confirm before it is sent. */
    val submitFormEvents = MutableSharedFlow<SubmitFormRequest?>(extraBufferCapacity = 1)

    /**
     * With one extra slot and no replay, tryEmit succeeds while one event waits for a slow
     * collector. A second waiting event is refused, and with no collector the event is lost. The
     * same holds for the other event flows above.
     */
    val snackBarEvents = MutableSharedFlow<SnackBarRequest>(extraBufferCapacity = 1)

    /**
     * The last state received. toItem reads it for the organization name, and progressVisible for
     * the typing indicator.
     */
    private val conversationState = MutableStateFlow<ConversationState?>(null)

    /** Whether the agent is typing. */
    val progressVisible: Flow<Boolean> = conversationState.map { it?.messages?.lastOrNull() is ChatMessage.TypingStarted }

    /** A form field that asks for a file: the id of the request that the picked file answers. */
    val urlEvents = SingleLiveEvent<String>()

    /** The answers to the chat's forms while they are filled in, and their files' uploads. */
    val formFileUploader = FormFileUploader(OpenFormFileFunction(this), ::cancelFormFileUpload, SubmitFormReference(this), viewModelScope)
    /**
     * Keyed by the form's request id; cancelFormFileUpload cancels and removes the entry.
     */
    private val formFileUploads = mutableMapOf<String, Job>()
    /**
     * Null until a conversation is known, and then a new one is started. Each received state
     * overwrites it with that state's id, so a restart of observing reopens the same conversation.
     */
    private var conversationId: String? = null
    private var observing: Job? = null
    /**
     * Assumed granted until told otherwise, so remote files download at once by default.
     */
    private var storagePermissionGranted = true
    /**
     * At most one download waits for the permission; a later one replaces it.
     */
    private var pendingDownload: ConversationKey.AttachmentDownloadRequested? = null
    /** The session's token, which loads the pictures of the conversation's files. */
    private var sessionToken = ""

    init {
        // A conversation that failed to open is opened again once the socket has verified the user.
        viewModelScope.launch { TrueFilterFlow(VerificationSucceededFlow(ConversationStateFlow(formResults, this@ArticleBoardViewModel))).collect { reloadData() } }
    }

    /**
     * Read when observing starts; a job that is already running keeps the conversation it opened.
     */
    fun setConversationId(id: String?) {
        conversationId = id
    }

    /** Opens the conversation while the screen shows; a new one is started on the first opening. */
    fun startObserving() {
        // A second call while the job runs is ignored, so the collectors are not doubled.
        if (observing?.isActive == true) return
        observing = viewModelScope.launch {
            try {
                component.observeConversations(conversationId, messengerSettings.getLanguage())
                    ?.map { state ->
                        conversationId = state.id
                        conversationState.value = state
                        state.toUiState()
                    }
                    // The first content is held back 1 s while the screen still loads, so that a
                    // quick follow-up state replaces it.
                    ?.debounce { if (contentState.value is ChatUiState.Loading && it is ChatUiState.Content) 1_000L else 0L }
                    ?.collect { (contentState as MutableStateFlow).value = it }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that stopObserving is not reported as an error
                // state.
                throw e
            } catch (e: Exception) {
                Logger.error("Failed to open the conversation", throwable = e)
                (contentState as MutableStateFlow).value = ChatUiState.Error(e)
            }
        }
    }

    fun stopObserving() {
        observing?.cancel()
        observing = null
    }

    /** Starts a new conversation: the button on the ended one's card. */
    fun requestChat() {
        // Cleared so that startObserving opens a new conversation instead of the ended one.
        conversationId = null
        (contentState as MutableStateFlow).value = ChatUiState.Loading
        // Stopped first because startObserving does nothing while a job is still active.
        stopObserving()
        startObserving()
    }

    /** The snackbar of a failed opening: tried again. */
    fun retry() = reloadData()

    /** A form in the chat was received: its own success message, or the default one. */
    fun showSubmitSuccessMessage(text: String?) {
        snackBarEvents.tryEmit(SnackBarRequest(text, R.string.dixa_form_submitted_snackbar_text, R.drawable.ic_dixa_snackbar_success))
    }

    /** Retries opening the conversation after an error. */
    fun reloadData() {
        // Only an error state reloads; a call while loading or showing content does nothing.
        if (contentState.value is ChatUiState.Error) {
            (contentState as MutableStateFlow).value = ChatUiState.Loading
            stopObserving()
            startObserving()
        }
    }

    /** Sends [text], then the picked file when there is one; the list scrolls when something was sent. */
    fun sendMessage(text: String) {
        // The picked file is taken and cleared at once, so a second send does not attach it again.
        val file = state.value
        state.value = null
        viewModelScope.launch {
            // Text goes before the file, each with its own random id, and a blank text is not
            // sent.
            if (text.isNotBlank()) component.sendMessage(ModelHolder.TextItem(text, UUID.randomUUID().toString()))
            if (file != null) component.sendMessage(ModelHolder.AttachmentItem(file, UUID.randomUUID().toString()))
            if (text.isNotBlank() || file != null) loadingEvents.emit(ScrollRequest(true))
        }
    }

    /** The user types: the agent sees it. */
    fun onMessageTextChanged() {
        // Every text change sends ConversationOpened, which ChatComponent throttles to one typing
        // event per 5000 ms.
        viewModelScope.launch { component.openConversation(ConversationKey.ConversationOpened) }
    }

    /**
     * A click on a message: a failed one offers resending, a sent one shows or hides its details. A
     * pending one (shown as failed to send: sent while offline, it is not sent on reconnection) is failed.
     */
    fun onMessageClicked(message: ChatMessage) {
        val state = (message as? StatefulComponent)?.state
        val failed = state is DeliveryState.FailedToDeliver || state == DeliveryState.Pending
        if (failed) {
            conversationEvents.tryEmit(message.messageId)
        } else {
            viewModelScope.launch { component.openConversation(ConversationKey.MessageClicked(message.messageId)) }
        }
    }

    fun resendMessage(messageId: String) {
        // Resending does nothing unless the socket is connected and verified and the message is
        // still stored.
        viewModelScope.launch { component.openConversation(ConversationKey.MessageRetryRequested(messageId)) }
    }

    fun deleteMessage(messageId: String) {
        // Deleting removes the stored copy, so the message can no longer be resent.
        viewModelScope.launch { component.openConversation(ConversationKey.MessageRemoveRequested(messageId)) }
    }

    /** An attachment's button: a downloaded file opens, another is downloaded first. */
    fun onAttachmentItemButtonClicked(messageId: String, attachment: Attachment) {
        when (attachment) {
            is Attachment.LocalFileAttachment -> permissionEvents.tryEmit(attachment)
            is Attachment.RemoteFileAttachment -> {
                val download = ConversationKey.AttachmentDownloadRequested(messageId, attachment)
                if (storagePermissionGranted) {
                    viewModelScope.launch { component.openConversation(download) }
                } else {
                    pendingDownload = download
                    // The download resumes in handlePermissions once the answer arrives.
                    permissionRequestEvents.tryEmit(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }

    fun setStoragePermissionGranted(granted: Boolean) {
        storagePermissionGranted = granted
    }

    /** The answer to a permission request: a download that waited for it goes on. */
    fun handlePermissions(results: Map<String, Boolean>) {
        // The permission counts as granted only when every requested one was granted; an empty
        // result map counts as granted.
        setStoragePermissionGranted(results.values.all { it })
        // Only a download that waited for the answer goes on, and it is dropped when the
        // permission is refused.
        val download = pendingDownload ?: return
        pendingDownload = null
        if (storagePermissionGranted) viewModelScope.launch { component.openConversation(download) }
    }

    /** Asks for a file for the form field that waits under [requestId]. */
    fun addOpenFormFileCallback(requestId: String) {
        urlEvents.postValue(requestId)
    }

    /** The file picked for a form field (null: none) is added to the field and uploaded. */
    fun onDocumentPicked(requestId: String, fileDetails: FileDetails?) {
        formFileUploader.updateUpload(requestId, fileDetails)
        // A cleared pick only updates the field; nothing is uploaded.
        fileDetails ?: return
        // A failed upload completes with an empty list and its exception.
        formFileUploads[requestId] = viewModelScope.launch {
            val result = component.fetchAttachments(fileDetails)
            formFileUploader.completeUpload(requestId, fileDetails, result.getOrDefault(emptyList()), result.exceptionOrNull())
        }
    }

    private fun cancelFormFileUpload(requestId: String) {
        formFileUploads.remove(requestId)?.cancel()
    }

    fun onContactFormResponseSubmitted(response: ConversationKey.ContactFormResponseSubmitted) {
        viewModelScope.launch { component.openConversation(response) }
    }

    /** A satisfaction rating, then its comment: sent to the agent. */
    fun onCustomerSatisfactionResponseSubmitted(event: ConversationKey.CustomerSatisfactionResponseSubmitted) {
        viewModelScope.launch { component.openConversation(event) }
    }

    /** A chat menu's option picked: sent, the menu shows the choice. */
    fun onChatMenuSelected(event: ConversationKey.ChatMenuResponseSubmitted) {
        viewModelScope.launch { component.openConversationWithCallbacks(event) }
    }

    /** A chat input's answer: sent, the input shows it. */
    fun onChatInputResponseSubmitted(event: ConversationKey.ChatInputResponseSubmitted) {
        viewModelScope.launch(block = ChatInputResponseSender(this, event))
    }

    fun navigateToArticleDetails(provider: KnowledgeProvider, articleId: String) {
        // Only Elevio articles use ArticleDetails; every other provider opens the native article
        // screen.
        navigationRouter.navigate(
            if (provider == KnowledgeProvider.Elevio) Destination.ArticleDetails(articleId) else Destination.NativeArticleDetails(articleId)
        )
    }

    /** The menu's "end conversation". */
    fun navigateHome() {
        navigationRouter.navigate(Destination.EndConversation)
    }

    fun onBackClick() {
        navigationRouter.navigateBack()
    }

    private suspend fun ConversationState.toUiState(): ChatUiState = withContext(dispatchers.dispatcher) {
        // The token is read again for each state, so the image items built from this state use the
        // current one. A null token becomes an empty string.
        sessionToken = sessionStore.fetchUpdate(0L).orEmpty()
        ChatUiState.Content(
            status = stage,
            agents = agentsInConversation,
            assignedAgentId = currentAgentId,
            isBanned = isBanned,
            isInputEnabled = isMessagingAllowed,
            unseenMessagesCount = unseenMessagesFromOtherConversationsCounter,
            messages = messages.mapNotNull { it.toItem() },
        )
    }

    /**
     * Message kinds without an item return null, and mapNotNull leaves them out of the list.
     * Attachments whose mime type starts with "image/" get image items.
     */
    private fun ChatMessage.toItem(): BindableItem<out ChatMessage, out ViewBinding>? = when (this) {
        is ChatMessage.Send -> SentMessageItem(this, ::onMessageClicked)
        is ChatMessage.Received -> ReceivedMessageItem(this, null, emptyList(), ::navigateToArticleDetails)
        is ChatMessage.SystemReceived -> ReceivedSystemMessageItem(
            this, conversationState.value?.organizationName.orEmpty(), null, sources.orEmpty(), emptyList(), ::navigateToArticleDetails
        )
        is ChatMessage.AgentJoinedChat -> AgentJoinedMessageItem(this)
        is ChatMessage.AgentLeftChat -> AgentLeftChatItem(this)
        is ChatMessage.AgentAssignmentRequested -> AgentAssignmentItem(this)
        is ChatMessage.Form -> FormItem(this, formFileUploader, viewModelScope)
        is ChatMessage.ContactForm -> ContactFormItem(this, sessionStore.currentUser, ::onContactFormResponseSubmitted)
        is ChatMessage.SurveyRequest -> WebViewFormItem(this)
        is ChatMessage.EmbeddableForm -> WebViewFormItem2(this)
        is ChatMessage.CustomerSatisfaction -> CustomerSatisfactionItem(this, ::onCustomerSatisfactionResponseSubmitted) { loadingEvents.tryEmit(ScrollRequest(true)) }
        is ChatMessage.ChatMenu -> ChatMenuItem(this, conversationState.value?.organizationName.orEmpty(), ::onChatMenuSelected)
        is ChatMessage.ChatInput -> SurveyAnswerItem(this, conversationState.value?.organizationName.orEmpty(), ::onChatInputResponseSubmitted)
        is ChatMessage.SendAttachment -> if (attachment.extension.mimeType.startsWith("image/")) SentImageItem(this, sessionToken, ::onMessageClicked)
            else SentFileItem(this, ::onMessageClicked, ::onAttachmentItemButtonClicked)
        is ChatMessage.ReceivedAttachment -> if (attachment.extension.mimeType.startsWith("image/")) ReceivedImageItem(this, sessionToken, ::onAttachmentItemButtonClicked)
            else ReceivedFileItem(this, ::onAttachmentItemButtonClicked)
        else -> null
    }

    /** A snackbar: [message], or the text [actionLabelId] when there is none, with [icon]. */
    data class SnackBarRequest(val message: String?, val actionLabelId: Int, val icon: Int)

    /** A form to confirm before sending: the user's answers and the form's confirmation question. */
    data class SubmitFormRequest(
        val formId: String,
        val formVersion: Int?,
        val responseId: String,
        val replyToMessageId: String,
        val labels: Labels?,
        val fields: List<FormField>,
        val responses: Map<String, FormValue>,
        val preSubmit: PreSubmit?,
    )
}

/** What the chat screen shows: a loading skeleton, the conversation, or why it could not open. */
internal sealed class ChatUiState {
    object Loading : ChatUiState()

    data class Content(
        val status: ConversationState.Stage,
        val agents: Map<String, AgentInfo>,
        val assignedAgentId: String?,
        val isBanned: Boolean,
        val isInputEnabled: Boolean,
        val unseenMessagesCount: Int,
        val messages: List<BindableItem<out ChatMessage, out ViewBinding>>,
    ) : ChatUiState() {
        /**
         * Null when the list is empty.
         */
        val latestMessage: ChatMessage? get() = messages.lastOrNull()?.data
    }

    data class Error(val reason: Throwable) : ChatUiState()
}
