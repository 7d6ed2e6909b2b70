/*
 * Runs one chat conversation over a socket connection. observeConversations picks or starts a
 * conversation, creates its state holder and launches long-lived collectors in a shared scope;
 * these merge remote history with locally saved messages, forward socket events and report seen
 * messages. User actions come in through sendMessage and the openConversation methods. These build
 * ConversationCommand events, send them through dispatchEvent and then wait, with a timeout, on
 * the socket's event flows to choose between success and failure handling. sendMessage saves each
 * message as a source first, and the source is deleted when a sent, delivered or seen event
 * carries its id. observeConversations must run before the other entry points, because it sets the
 * lateinit conversationStateHolder they all read.
 */
package com.belretec.messenger.conversation

import com.belretec.entities.domain.AttachmentInfo
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Implements ConversationRepository2. Every public entry point except currentSessionState,
 * fetchAttachments and observeConversations first checks that observeConversations has set
 * conversationStateHolder.
 */
internal class ChatComponent(
    private val socketComponent: SocketComponent,
    private val chatRepository: ArticleSourceRepository,
    private val conversationStateMerger: FormTransformer,
    private val allConversationsStateHolder: ChatSocketController,
    private val attachmentDownloader: DownloadController,
    private val dispatchersProvider: DispatcherProvider,
    private val authComponent: SessionStore
) : ConversationRepository2 {

    /**
     * Logs any uncaught failure from a coroutine launched in scope. Because the scope uses a
     * SupervisorJob, one failing collector does not cancel its siblings.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Logger.error("ChatComponent coroutine failed: ", throwable = throwable)
    }

    /**
     * Holds the long-lived collectors started by observeConversations. cancelChildren in
     * disconnect stops those collectors but leaves the scope usable. cancel in connect cancels the
     * scope's job itself, so any later launch in it starts already cancelled.
     */
    private val scope: CoroutineScope = CoroutineScope(
        dispatchersProvider.dispatcher + SupervisorJob() + exceptionHandler
    )

    /**
     * Time in milliseconds of the last refreshConversations call that passed its 5-second
     * throttle. Starting at zero lets the first call always pass.
     */
    private var lastSyncTime: Long = 0L

    /**
     * Assigned only in observeConversations and replaced on each call there. Reading it earlier
     * throws, which is why the entry points call isConversationStateInitialized first.
     */
    lateinit var conversationStateHolder: FrontPageView

    /**
     * Each outgoing event goes to the socket first, and then the same event is handed to
     * allConversationsStateHolder.
     */
    private fun dispatchEvent(event: ChatEvent) {
        socketComponent.sendEvent(event)
        allConversationsStateHolder.setConnectionListener(event)
    }

    /**
     * Lets callers return early, instead of hitting the uninitialized lateinit property.
     */
    private fun isConversationStateInitialized(): Boolean {
        if (::conversationStateHolder.isInitialized.not()) {
            Logger.debug("ChatComponent used before the conversation state was initialized, ignoring")
            return false
        }

        return true
    }

    // Gives up after three failed attempts; identity failures wait longer before the next try
    private suspend fun startConversationWithRetry(language: String?): String {
        // Each attempt returns from the whole function as soon as verifyWithTimeout returns. For
        // example, three plain failures wait about 1000 ms after each attempt, about 3 s in all,
        // before the throw below.
        repeat(3) {
            try {
                return socketComponent.verifyWithTimeout(null) {
                    // The verification shows as in progress while the start waits for its answer,
                    // and as verified again once the wait ends, unless the socket changed it.
                    socketComponent.verificationState.value = ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_IN_PROGRESS
                    try {
                        chatRepository.fetchTitle(language)
                    } finally {
                        socketComponent.verificationState.compareAndSet(
                            ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_IN_PROGRESS,
                            ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED,
                        )
                    }
                }
            } catch (e: Exception) {
                // An IdentityException waits 2000 ms before the next attempt, and any other
                // exception waits 1000 ms. The third failure also waits before giving up.
                Logger.error("Failed to start a new conversation: ", throwable = e)
                when (e) {
                    is IdentityException -> delay(2000L)
                    else -> delay(1000L)
                }
            }
        }
        // Reached only after all three attempts failed. The caller always gets an
        // IdentityException, whatever the last error was.
        throw IdentityException()
    }

    /**
     * Rebuilds the shown conversation from three inputs: the server's history, the current state
     * and the locally saved sources. A null history throws MessagesNotFoundException, and then
     * nothing is shown.
     */
    private suspend fun refreshMessages(conversationId: String) {
        val remoteMessages = chatRepository.fetchArticles(conversationId) ?: throw MessagesNotFoundException()
        val state = conversationStateHolder.getState()
        // The local sources are messages saved by sendMessage that no sent, delivered or seen
        // event has removed yet, so pending messages stay in the merged state.
        val localMessages = chatRepository.listSources(conversationId)
        val mergedState = conversationStateMerger.transform(state, remoteMessages, localMessages)
        conversationStateHolder.showState(mergedState)
    }

    /**
     * For each event, the saved sources are updated first, so the refresh that follows merges
     * without messages the event just confirmed.
     */
    private suspend fun observeMessages(conversationId: String) {
        chatRepository.observeArticles(conversationId)
            .collect {
                applyEventToSource(it, conversationId)
                conversationStateHolder.showError(it)
                // A conversation's start clears the sources, which cancels a history fetch in
                // progress: the observing goes on, and the next event fetches the history again.
                try {
                    refreshMessages(conversationId)
                } catch (e: CancellationException) {
                    // Rethrows only when this collector's own coroutine was cancelled. A
                    // cancellation that came from elsewhere is swallowed, so the collect loop
                    // keeps running.
                    currentCoroutineContext().ensureActive()
                }
            }
    }

    private suspend fun observeDownloadProgress() {
        // Every progress value is passed straight to the state holder for display.
        attachmentDownloader.observeProgress()
            .collect {
                conversationStateHolder.showDialog(it)
            }
    }

    private suspend fun observeNewConversationEvents() {
        // Each new session token event clears all saved sources. distinctUntilChanged drops an
        // event equal to the one just before it, so a repeated token does not clear twice.
        socketComponent.eventsOf(ChatEvent.SessionTokenEvent::class)
            .distinctUntilChanged()
            .collect { clearSources() }
    }

    private suspend fun observeConversationEvents() {
        // Conversation events from the socket reach allConversationsStateHolder the same way
        // dispatchEvent hands over outgoing events, but nothing is sent.
        socketComponent.eventsOf(ChatEvent.ConversationEvent::class)
            .distinctUntilChanged()
            .collect { allConversationsStateHolder.setConnectionListener(it) }
    }

    private suspend fun observeAllConversationStates(conversationId: String) {
        // States of other conversations are ignored. Each emission for this conversation sends one
        // seen event per matching message.
        allConversationsStateHolder.observeArticles()
            .filter { it.id == conversationId }
            .collect {
                sendSeenEvents(it)
            }
    }

    // The first connected state is the initial one; only later reconnections trigger a refresh
    private suspend fun observeSessionChanges(conversationId: String) {
        // Each change between connected and not connected calls refreshConversations, which is
        // throttled. For example, the sequence false, true, false, true makes four throttled
        // calls, but only the second true refreshes messages.
        socketComponent.observeConnectionState()
            .map { it is ChatConnection.ConnectionState.Connected }
            .distinctUntilChanged()
            .onEach { refreshConversations() }
            .filter { it }
            .drop(1)
            .collect {
                refreshMessages(conversationId)
            }
    }

    private fun sendSeenEvents(conversationState: ConversationState) {
        // Picks the dismissible messages whose isDismissible is false. Each one becomes a seen
        // event for this conversation, with a null second argument.
        val changeId = conversationState.messages
            .filter { it is Dismissible && it.isDismissible.not() }
            .map { ChatEvent.MessageSeenEvent(conversationState.id, null, it.messageId) }

        changeId.forEach { event ->
            dispatchEvent(event)
        }
    }

    /**
     * Shows the message as pending without sending anything. sendMessage uses this when offline,
     * and the message's saved source stays in place for a later retry.
     */
    private fun sendModelUpdate(model: ModelHolder) {
        when (model) {
            is ModelHolder.TextItem -> conversationStateHolder.showAction(model, DeliveryState.Pending)
            is ModelHolder.AttachmentItem -> conversationStateHolder.showAction(model, "", DeliveryState.Pending)
        }
    }

    override fun disconnect() {
        // Stops the collectors but keeps the scope, so a later observeConversations can launch new
        // ones.
        scope.coroutineContext.cancelChildren()
        // The saved sources and the token are dropped together.
        chatRepository.clearSources()
        allConversationsStateHolder.setToken(null)
    }

    override fun connect() {
        allConversationsStateHolder.setToken(null)
        // Cancels the scope's job, not just its children, so launches in this scope made
        // afterwards do not run. Downloads in progress are cancelled too.
        scope.cancel()
        attachmentDownloader.cancelAll()
    }

    private fun applyEventToSource(event: ChatEvent, conversationId: String) {
        // Sent, delivered and seen events each remove the single saved source with the event's id.
        // A reset removes by conversation id instead. All other events leave the sources
        // unchanged.
        when (event) {
            is ChatEvent.MessageDelivered -> chatRepository.deleteSource(event.id)
            is ChatEvent.MessageSeen -> chatRepository.deleteSource(event.id)
            is ChatEvent.MessageSent -> chatRepository.deleteSource(event.id)
            is ChatEvent.ResetEvent -> chatRepository.removeSource(conversationId)
            else -> Unit
        }
    }

    private fun clearSources() {
        chatRepository.clearSources()
    }

    /**
     * Throttles to one call per 5000 ms. For example, after a call is accepted at 10000, a call at
     * 13000 returns because 3000 is less than 5000, while a call at 15000 passes.
     */
    private fun refreshConversations() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastSyncTime < 5000L) {
            return
        }

        lastSyncTime = currentTime

        // Requires conversationStateHolder to be set. Both callers only reach this after
        // observeConversations assigned it, or after the initialized check in openConversation.
        val conversationId = conversationStateHolder.getState().id
        val event = ChatEvent.TypingStartedEvent(ChatEvent.MessageIdEvent.Sender.User, conversationId, null)
        // The typing event is sent from a new coroutine, so the caller does not wait for it.
        scope.launch {
            dispatchEvent(event)
        }
    }

    private suspend fun isDisconnected(): Boolean {
        // Only the exact Disconnected state counts, so every other state, Connected included, is
        // treated as online.
        return socketComponent.getCurrentState() == ChatConnection.ConnectionState.Disconnected
    }

    override fun currentSessionState(): Flow<ChatConnection.ConnectionState> {
        return socketComponent.observeDebouncedState()
    }

    private suspend fun uploadAttachmentFiles(model: ModelHolder.AttachmentItem): Result<List<AttachmentInfo>> {
        return fetchAttachments(model.fileDetails)
    }

    /**
     * An upload failure shows the failure for model.id, logs it and sends nothing. A success sends
     * one Attachment command per uploaded file, all carrying the same model.id.
     */
    suspend fun handleAttachment(model: ModelHolder.AttachmentItem, conversationId: String) {
        val attachmentsResult = uploadAttachmentFiles(model)
        attachmentsResult.exceptionOrNull()?.let {
            conversationStateHolder.showMessage(model.id)
            Logger.error("Failed to upload the attachment. Error = ", throwable = it)

            return
        }

        val attachments = attachmentsResult.getOrThrow()
        attachments.forEach { attachment ->
            conversationStateHolder.showAction(model, attachment.checksum, DeliveryState.Pending)
            val url = attachment.url
            val checksum = attachment.checksum
            val event = ConversationCommand.Attachment(
                conversationId,
                model.id,
                ConversationCommand.Author.User,
                url,
                model.fileDetails.contentType,
                model.fileDetails.fileName,
                model.fileDetails.size,
                checksum,
                null
            )
            dispatchEvent(event)
        }
    }

    override suspend fun fetchAttachments(fileDetails: FileDetails): Result<List<AttachmentInfo>> {
        // Uploads the file at documentUri and returns the repository's Result unchanged.
        return chatRepository.uploadFile(fileDetails.documentUri)
    }

    override suspend fun observeConversations(
        conversationId: String?,
        fetchMode: String?
    ): Flow<ConversationState> {
        // Stops the previous conversation's collectors before new ones start, so two conversations
        // are never observed by the same component at once.
        scope.coroutineContext.cancelChildren()

        return withContext(dispatchersProvider.dispatcher) {
            // Without an id, a new conversation is started with retries, and fetchMode is passed
            // as its language. If those retries fail, the IdentityException propagates, and no
            // state holder or collectors are created.
            val currentId = conversationId ?: startConversationWithRetry(fetchMode)
            conversationStateHolder = allConversationsStateHolder.createStateHolder(currentId)
            allConversationsStateHolder.setToken(currentId)
            // With no id the screen is cleared; with one, that conversation is loaded, before a
            // conversation's start on the socket can clear the sources and cancel the load.
            if (conversationId == null) conversationStateHolder.clearScreen() else refreshMessages(currentId)
            // Each collector captures currentId. They run until disconnect, connect or the next
            // observeConversations call.
            scope.launch { observeMessages(currentId) }
            scope.launch { observeDownloadProgress() }
            scope.launch { observeNewConversationEvents() }
            scope.launch { observeConversationEvents() }
            scope.launch { observeAllConversationStates(currentId) }
            scope.launch { observeSessionChanges(currentId) }
            // Only success results reach UnreadCountCollector, which is given the conversation id
            // and this component.
            scope.launch { allConversationsStateHolder.getEvents().filterIsInstance<ConversationResult2.SuccessResult>().collect(UnreadCountCollector<Unit>(currentId, this@ChatComponent)) }
            // Returns the new holder's state flow, so callers see the screen that the collectors
            // above keep updating.
            conversationStateHolder.observeState()
        }
    }

    override suspend fun sendMessage(model: ModelHolder) {
        withContext(dispatchersProvider.dispatcher) {
            if (!isConversationStateInitialized()) {
                return@withContext
            }

            val conversationId = conversationStateHolder.getState().id
            // The message is saved before any network step, so it survives being offline, and
            // trySendVerified can find it later by its id.
            chatRepository.saveSource(conversationId, model)

            // Offline sends stop here, and the message only shows as pending.
            if (isDisconnected()) {
                sendModelUpdate(model)
                return@withContext
            }

            when (model) {
                is ModelHolder.TextItem -> {
                    conversationStateHolder.showAction(model, DeliveryState.Pending)
                    // The text is sent with its links wrapped in HTML, under the "text/html"
                    // content type.
                    val formatted = TextLinkify.wrapLinksInHtml(model.text)
                    val event = ConversationCommand.Text(
                        model.id,
                        conversationId,
                        ConversationCommand.Author.User,
                        null,
                        null,
                        formatted,
                        "text/html"
                    )
                    // The model id is what MessageSent events are matched against. If none arrives
                    // within 10 s, the message's failure is shown.
                    sendWithRetry(model.id, { dispatchEvent(event) })
                }

                is ModelHolder.AttachmentItem -> {
                    conversationStateHolder.showAction(model, "", DeliveryState.Pending)
                    // An attachment gets a 45 s window, because the task's work runs inside the
                    // same timeout as the wait for MessageSent.
                    sendWithRetry(model.id, { ModelUpdateTask(this@ChatComponent, model, conversationId)() }, timeoutMillis = 45000L)
                }
            }
        }
    }

    /**
     * Resends a saved message only when the socket is connected and verified. It returns false,
     * without sending, when that does not hold or when no source with this id is saved for the
     * current conversation.
     */
    private suspend fun trySendVerified(messageId: String): Boolean {
        val connectionState = socketComponent.getCurrentState()
        val shouldTryVerified =
            connectionState is ChatConnection.ConnectionState.Connected &&
                    connectionState.verificationState == ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED

        if (!shouldTryVerified) {
            return false
        }

        val lastMessage = chatRepository.findSource(
            conversationStateHolder.getState().id,
            messageId
        ) ?: return false

        // Goes through sendMessage again, which saves the source anew and shows it as pending
        // before sending.
        sendMessage(lastMessage)
        return true
    }

    /**
     * The deadline covers both running block and waiting for a reset event of this conversation. A
     * reset calls onFailure; if no reset arrives in time, onTimeout runs instead.
     */
    private suspend fun runWithTimeout(
        conversationId: String,
        block: suspend () -> Unit,
        onFailure: (() -> Unit)?,
        onTimeout: (() -> Unit)?,
        timeoutMillis: Long = 10000L
    ) {
        var completed = false
        try {
            withTimeout(timeoutMillis) {
                // Waits for block to finish before listening, so the reset wait starts only after
                // the event went out.
                launch { block() }.join()

                socketComponent.eventsOf(ChatEvent.ResetEvent::class)
                    .filter { it.conversationId == conversationId }
                    .take(1)
                    .collect {
                        completed = true
                        onFailure?.invoke()
                    }
            }
        } catch (e: TimeoutCancellationException) {
            if (!completed) {
                onTimeout?.invoke()
            }
        }
    }

    /**
     * Sends the contact form only on a verified connection; otherwise it logs and drops the form.
     * After sending, the given name and email may also be stored as the user's identity.
     */
    private suspend fun sendContactForm(event: ConversationKey.ContactFormResponseSubmitted) {
        val connectionState = socketComponent.getCurrentState()
        val isVerified =
            connectionState is ChatConnection.ConnectionState.Connected &&
                    connectionState.verificationState == ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED

        if (!isVerified) {
            Logger.debug("ChatComponent - unable to send ContactFormResponse - not connected")
            return
        }

        val conversationId = conversationStateHolder.getState().id

        dispatchEvent(
            ConversationCommand.ContactForm(
                conversationId,
                event.responseId,
                ConversationCommand.Author.User,
                null,
                event.message,
                event.replyToMessageId,
                event.name,
                event.email
            )
        )

        // isNullOrEmpty lets the compiler treat both values as non-null below. Both must be
        // non-empty before an identity is stored.
        if (event.email.isNullOrEmpty() || event.name.isNullOrEmpty()) {
            return
        }

        // An identity is saved only when the session is neither logged in nor ready.
        if (authComponent.isLoggedIn() || authComponent.isReady()) {
            return
        }

        // Surrounding whitespace is trimmed from both values before they are saved.
        val identityState = ClaimState.Claimed(
            email = event.email.trim(),
            name = event.name.trim()
        )
        authComponent.saveUser(identityState)
    }

    /**
     * Runs block once, then waits for a MessageSent event whose id equals the first argument. The
     * whole sequence shares one deadline, 10 s by default.
     */
    private suspend fun sendWithRetry(
        conversationId: String,
        block: suspend () -> Unit,
        onSuccess: (suspend () -> Unit)? = null,
        onTimeout: (() -> Unit)? = null,
        timeoutMillis: Long = 10000L
    ) {
        var completed = false
        try {
            withTimeout(timeoutMillis) {
                launch { block() }.join()

                socketComponent.eventsOf(ChatEvent.MessageSent::class)
                    .filter { it.id == conversationId }
                    .take(1)
                    .collect {
                        completed = true
                        onSuccess?.invoke()
                    }
            }
        } catch (e: TimeoutCancellationException) {
            if (!completed) {
                // Invoking a non-null onTimeout yields Unit, which is never null, so showMessage
                // runs only when no onTimeout was given.
                onTimeout?.invoke() ?: conversationStateHolder.showMessage(conversationId)
            }
        }
    }

    /**
     * Sends without checking the connection. openConversation checks the score range before
     * calling this.
     */
    private fun sendSatisfactionResponse(event: ConversationKey.CustomerSatisfactionResponseSubmitted) {
        val conversationId = conversationStateHolder.getState().id
        dispatchEvent(
            ConversationCommand.CustomerSatisfaction(
                conversationId,
                event.responseId,
                ConversationCommand.Author.User,
                null,
                event.comment,
                event.score,
                event.replyToMessageId
            )
        )
    }

    /**
     * Runs block and reports whichever comes first: a primary event, passed to onPrimarySuccess,
     * or a secondary event, passed to onFailure. If neither arrives before the deadline, onFailure
     * gets null. With a null primary, only a secondary event or the timeout can end the wait.
     */
    private suspend fun <S : ChatEvent, E : ChatEvent> collectWithTimeout(
        block: suspend () -> Unit,
        primary: KClass<out S>?,
        secondary: KClass<out E>,
        onPrimarySuccess: (S) -> Unit,
        onFailure: suspend (E?) -> Unit,
        timeoutMillis: Long = 10000L
    ) {
        var primaryCompleted = false
        var secondaryCompleted = false
        try {
            // The primary and the secondary event are awaited side by side, so a secondary event
            // is seen whether or not the primary came first. Both waits start before the block,
            // passing over the socket's replay of its last event, which came before the block.
            withTimeout(timeoutMillis) {
                // Events that reach the collectors while started is false are dropped.
                // UNDISPATCHED makes each collector subscribe before this method moves on, so only
                // events after that point can pass the filter.
                var started = false
                var primaryJob: Job? = null
                var secondaryJob: Job? = null
                if (primary != null) {
                    primaryJob = launch(start = CoroutineStart.UNDISPATCHED) {
                        socketComponent.eventsOf(primary)
                            .filter { started }
                            .take(1)
                            .collect {
                                primaryCompleted = true
                                // Whichever event comes first cancels the other wait, so
                                // onPrimarySuccess and onFailure never both run.
                                secondaryJob?.cancel()
                                onPrimarySuccess(it)
                            }
                    }
                }

                secondaryJob = launch(start = CoroutineStart.UNDISPATCHED) {
                    socketComponent.eventsOf(secondary)
                        .filter { started }
                        .take(1)
                        .collect {
                            secondaryCompleted = true
                            primaryJob?.cancel()
                            onFailure(it)
                        }
                }
                started = true
                launch { block() }.join()
            }
        } catch (e: TimeoutCancellationException) {
            // Called with null only when neither event arrived before the deadline.
            if (!primaryCompleted && !secondaryCompleted) {
                onFailure(null)
            }
        }
    }

    override suspend fun openConversation(command: ConversationKey) {
        withContext(dispatchersProvider.dispatcher) {
            if (!isConversationStateInitialized()) {
                return@withContext
            }

            // Commands that return early below skip the final showItem. These are a retry that
            // could not be resent and a score outside satisfactionScoreRange.
            when (command) {
                is ConversationKey.AttachmentDownloadRequested ->
                    attachmentDownloader.startDownload(command.messageId, command.attachment)

                is ConversationKey.MessageRemoveRequested -> chatRepository.deleteSource(command.messageId)

                is ConversationKey.MessageRetryRequested -> {
                    if (!trySendVerified(command.messageId)) {
                        return@withContext
                    }
                }

                is ConversationKey.MessageClicked -> Unit

                is ConversationKey.CustomerSatisfactionResponseSubmitted -> {
                    if (command.score !in satisfactionScoreRange) {
                        Logger.debug(
                            "Attempt to send customer satisfaction response, but the score is out of range: " +
                                    command.score
                        )
                        return@withContext
                    }
                    sendSatisfactionResponse(command)
                }

                is ConversationKey.ContactFormResponseSubmitted -> sendContactForm(command)

                is ConversationKey.ConversationOpened -> refreshConversations()

                else -> Unit
            }

            // Every command that did not return early is shown with a null result.
            conversationStateHolder.showItem(command, null)
        }
    }

    override suspend fun openConversationWithCallbacks(
        command: ConversationKey,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        withContext(dispatchersProvider.dispatcher) {
            if (!isConversationStateInitialized()) {
                onFailure?.invoke()
                return@withContext
            }

            // The command is shown at once with a null result, before the command is even checked.
            // Unsupported commands then return without invoking either callback.
            conversationStateHolder.showItem(command, null)

            // Each supported command yields the event to send, the local responded state to show
            // if the send does not go through, and the response id awaited in MessageSent.
            val (event, result, messageId) = when (command) {
                is ConversationKey.ChatMenuResponseSubmitted -> {
                    val conversationId = conversationStateHolder.getState().id
                    val choiceEvent = ConversationCommand.ChatMenu(
                        conversationId,
                        command.responseId,
                        ConversationCommand.Author.User,
                        null,
                        command.replyToMessageId,
                        command.chosenOptionId
                    )
                    Triple(choiceEvent, ChatMessage.ChatMenu.ChatMenuState.Responded(command.chosenOptionId), command.responseId)
                }

                is ConversationKey.ChatInputResponseSubmitted -> {
                    val conversationId = conversationStateHolder.getState().id
                    val buttonEvent = ConversationCommand.ChatInput(
                        conversationId,
                        command.responseId,
                        ConversationCommand.Author.User,
                        null,
                        command.replyToMessageId,
                        command.answer
                    )
                    Triple(buttonEvent, ChatMessage.ChatInput.ChatInputState.Responded(command.answer), command.responseId)
                }

                is ConversationKey.FormResponseSubmitted -> {
                    val conversationId = conversationStateHolder.getState().id
                    // Files fields carry their file list, with a null checksum or url sent as an
                    // empty string. Every other field type sends only the input's label as title.
                    val fieldValues = command.responses.mapValues { (_, input) ->
                        when (input.parent) {
                            FormField.FieldType.FILES -> FormPayload(
                                type = FormField.FieldType.FILES,
                                files = input.files.map { file ->
                                    FormPayload.FormFile(
                                        file.name,
                                        file.contentType,
                                        file.size,
                                        file.checksum ?: "",
                                        file.url ?: ""
                                    )
                                }
                            )

                            else -> FormPayload(title = input.label)
                        }
                    }
                    val formEvent = ConversationCommand.Form(
                        conversationId,
                        command.responseId,
                        ConversationCommand.Author.User,
                        null,
                        command.formId,
                        command.replyToMessageId,
                        fieldValues,
                        command.formVersion
                    )
                    Triple(formEvent, ChatMessage.Form.FormState.Responded(command.responses), command.responseId)
                }

                is ConversationKey.ChatClosed -> {
                    val conversationId = conversationStateHolder.getState().id
                    // The positions shift here: the caller's onSuccess fills the onFailure slot
                    // and runs on a reset event for this conversation, and the caller's onFailure
                    // runs on timeout.
                    runWithTimeout(
                        conversationId,
                        { dispatchEvent(ChatEvent.ConversationIdEvent(conversationId)) },
                        onSuccess,
                        onFailure
                    )
                    return@withContext
                }

                else -> return@withContext
            }

            // Offline, the responded state is shown locally and neither callback is invoked.
            if (isDisconnected()) {
                conversationStateHolder.showItem(command, result)
                return@withContext
            }

            // A MessageSent event for the response id invokes onSuccess alone. A timeout shows the
            // responded state locally and then invokes onFailure.
            sendWithRetry(
                messageId,
                { dispatchEvent(event) },
                { onSuccess?.invoke() },
                {
                    conversationStateHolder.showItem(command, result)
                    onFailure?.invoke()
                }
            )
        }
    }

    /**
     * Sends a form response and reports its outcome by event type. Commands other than a form
     * response are shown and then dropped without any callback.
     */
    override suspend fun <S : ChatEvent> openConversationAs(
        command: ConversationKey,
        primary: KClass<out S>?,
        onPrimarySuccess: (S) -> Unit,
        onFailure: () -> Unit
    ) {
        withContext(dispatchersProvider.dispatcher) {
            if (!isConversationStateInitialized()) {
                onFailure()
                return@withContext
            }

            conversationStateHolder.showItem(command, null)

            if (command !is ConversationKey.FormResponseSubmitted) {
                return@withContext
            }

            val conversationId = conversationStateHolder.getState().id
            // Mapped the same way as in openConversationWithCallbacks: files fields carry their
            // files, and other fields carry only their label.
            val fieldValues = command.responses.mapValues { (_, input) ->
                when (input.parent) {
                    FormField.FieldType.FILES -> FormPayload(
                        type = FormField.FieldType.FILES,
                        files = input.files.map { file ->
                            FormPayload.FormFile(
                                file.name,
                                file.contentType,
                                file.size,
                                file.checksum ?: "",
                                file.url ?: ""
                            )
                        }
                    )

                    else -> FormPayload(title = input.label)
                }
            }
            val formEvent = ConversationCommand.Form(
                conversationId,
                command.responseId,
                ConversationCommand.Author.User,
                null,
                command.formId,
                command.replyToMessageId,
                fieldValues,
                command.formVersion
            )
            // The conversation failure class is the secondary event, so a failure event or a
            // timeout both lead to the local submitted state plus onFailure; a form the server
            // refused then opens again with its fields' errors.
            val (event, result, failureType) = Triple(
                formEvent,
                ChatMessage.Form.FormState.Responded(command.responses),
                ChatEvent.ConversationEvent::class
            )

            // Offline, the responded state is shown and neither callback runs.
            if (isDisconnected()) {
                conversationStateHolder.showItem(command, result)
                return@withContext
            }

            collectWithTimeout(
                { dispatchEvent(event) },
                primary,
                failureType,
                onPrimarySuccess,
                { failure ->
                    conversationStateHolder.showItem(command, result)
                    // On a timeout the failure is null, so the cast fails and only the
                    // conversation event subtype ConversationEventB is passed on to the form
                    // failure collector.
                    onFailure()
                    (failure as? ChatEvent.ConversationEvent.ConversationEventB)
                        ?.let { OutcomeFilterCollector<Unit>(FormSubmissionFailureCollector(this@ChatComponent)).emit(it) }
                }
            )
        }
    }
}
