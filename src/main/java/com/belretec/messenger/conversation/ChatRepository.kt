/*
 * Opens a chat session over a socket, loads conversation history over HTTP, and keeps a local
 * store of unsent messages in step with that history. fetchTitle sends client info on the socket
 * and waits for a session token event. observeArticles filters the socket stream for one
 * conversation. fetchArticles retries the history load in a private scope, then prunes the unsent
 * store, and clearSources cancels loads still running. Uploads and history loads both need a
 * session id from authRepository first.
 */
package com.belretec.messenger.conversation

import android.net.Uri
import com.belretec.entities.domain.AttachmentInfo
import com.belretec.messenger.chat.data.network.ChatService
import com.belretec.messenger.chat.data.network.FileUploadService
import com.belretec.messenger.network.entity.event.toChatEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.withTimeout
import retrofit2.HttpException

internal class ChatRepository(
    private val socketComponent: ChatConnection,
    private val buildInfoProvider: Callback,
    internal val fileUploadService: FileUploadService,
    private val fileManager: FileResolver,
    private val authRepository: AuthRepository,
    private val chatService: ChatService,
    private val unsentMessagesStorage: RecordDao,
    dispatchersProvider: DispatcherProvider,
) : ArticleSourceRepository {

    /**
     * fetchArticles runs its work here. SupervisorJob keeps one failed child from cancelling the
     * others. clearSources cancels only the children, so the scope stays usable for later fetches.
     */
    private val scope: CoroutineScope =
        CoroutineScope(context = dispatchersProvider.dispatcher + SupervisorJob())

    override suspend fun fetchTitle(pushToken: String?): String {
        buildInfoProvider.perform()
        // The id is the ClientInfo's own id. A ConversationEvent whose commandId equals it is
        // taken as the server's reply to this request.
        val (id, info) =
            "Sample Chat SDK Android/2.2.6".let { appName ->
                ChatEvent.ClientInfo(appName, pushToken).run { id to this }
            }

        // If neither event arrives within SESSION_TOKEN_TIMEOUT (10 s), withTimeout throws a
        // TimeoutCancellationException and the listeners are cancelled with the block.
        return withTimeout(SESSION_TOKEN_TIMEOUT) {
            // Listens for the token and for conversation events at once, so a conversation event
            // that comes first ends the wait as a failure. Both listen before the start signal goes
            // out, as its answer can come at once; the socket's replay of its last event, which
            // came before the signal, is passed over.
            var started = false
            val answer = CompletableDeferred<ChatEvent>()
            val listening = listOf(
                launch(start = CoroutineStart.UNDISPATCHED) {
                    socketComponent.eventsOf(ChatEvent.SessionTokenEvent::class).filter { started }.collect { answer.complete(it) }
                },
                launch(start = CoroutineStart.UNDISPATCHED) {
                    socketComponent
                        .eventsOf(ChatEvent.ConversationEvent::class)
                        .filter { started && it.matchesConversationId(id) }
                        .collect { answer.complete(it) }
                },
            )
            started = true
            emitStartListeningSignal(info)
            // complete() keeps only the first event and ignores any later ones. Both listeners are
            // cancelled as soon as that first event is read.
            answer.await()
                .also { listening.forEach { it.cancel() } }
                .let {
                    // The token event yields its conversationId as the result; a matching
                    // ConversationEvent becomes an IdentityException.
                    if (it is ChatEvent.SessionTokenEvent) it.conversationId else throw IdentityException()
                }
        }
    }

    override fun observeArticles(conversationId: String): Flow<ChatEvent> =
        ConversationFlow(
            socketComponent.eventsOf(ChatEvent::class),
            conversationId,
        )

    override suspend fun fetchArticles(conversationId: String): List<ChatEvent>? {
        // The work runs in the repository scope rather than the caller's, so clearSources can
        // cancel it; await then throws a CancellationException to the caller.
        return scope.async {
            ensureActive()
            // For example, a 404 ends at the first attempt with null. A 500, a 429 or a missing
            // session id is retried, with a 2 s wait after each failure, so ten failures take at
            // least 20 s before null.
            repeat(MAX_HISTORY_FETCH_ATTEMPTS) { attempt ->
                val result = fetchConversationState(conversationId)
                result
                    .getOrNull()
                    ?.also {
                        // Unsent messages are pruned only after a successful fetch.
                        syncUnsentMessages(it, conversationId)
                        return@async it
                    }

                val error = result.exceptionOrNull()
                Logger.error(
                    message = "Failed to fetch conversation history (attempt ${attempt + 1}/$MAX_HISTORY_FETCH_ATTEMPTS)",
                    throwable = error,
                )

                if (error.isNonRetryableError()) {
                    return@async null
                }
                delay(HISTORY_FETCH_DELAY_MS)
            }
            null
        }.await()
    }

    override fun clearSources() {
        scope.coroutineContext.cancelChildren()
    }

    override suspend fun uploadFile(uri: Uri): Result<List<AttachmentInfo>> {
        // The session id is checked before the URI is resolved, so a missing session fails without
        // reading the file.
        val sessionToken = authRepository.fetchSessionId()
        if (sessionToken == null) {
            Logger.error(
                "Session token is null, can't upload file",
                customTag = this.javaClass.name,
            )
            return Result.failure(IllegalStateException("Session token is null, can't upload file"))
        }

        // Exceptions thrown while resolving the file or building the upload are logged and
        // returned as a failure instead of being thrown.
        try {
            return sessionToken.let { token ->
                fileManager
                    .resolveFile(uri)
                    .let { file ->
                        safeApiCall("uploadFile") { FileUploadLambda(this, token, file!!)() }
                    }
                    .toResult()
            }
        } catch (error: Exception) {
            Logger.error(
                "Failed to create file from URI: ${error.message}",
                customTag = this.javaClass.name,
            )
            return Result.failure(error)
        }
    }

    override fun saveSource(conversationId: String, message: ChatItem) {
        unsentMessagesStorage.insert(message, conversationId)
    }

    /**
     * This removes one stored message by its id, while removeSource drops every stored message of
     * a conversation.
     */
    override fun deleteSource(messageId: String) {
        unsentMessagesStorage.deleteByKey(messageId)
    }

    override fun removeSource(conversationId: String) {
        unsentMessagesStorage.deleteById(conversationId)
    }

    override fun findSource(conversationId: String, messageId: String): ChatItem? {
        return unsentMessagesStorage.findOne(conversationId, messageId)
    }

    override fun listSources(conversationId: String): List<ChatItem> =
        unsentMessagesStorage.findAll(conversationId)

    private suspend fun fetchConversationState(conversationId: String): Result<List<ChatEvent>> {
        val sessionToken =
            authRepository.fetchSessionId()
                ?: run {
                    Logger.error(
                        message = "Session token is null, can't fetch conversation state",
                    )
                    return Result.failure(
                        IllegalStateException(
                            "Session token is null, can't fetch conversation state"
                        )
                    )
                }

        return safeApiCall("tryFetchHistory") {
                // Each history entry is converted with toChatEvent, and entries that convert to
                // null are dropped.
                chatService.getConversationState(
                    conversationId,
                    sessionToken,
                ).history.mapNotNull { it.toChatEvent() }
            }
            .toResult()
    }

    /**
     * For example, a history of MessageIdEvents with ids a and b passes [a, b] to deleteAllByIds.
     * If any event is a ResetEvent, the conversation's whole unsent store is cleared instead.
     */
    private fun syncUnsentMessages(chatEvents: List<ChatEvent>, conversationId: String) {
        when {
            chatEvents.any { it is ChatEvent.ResetEvent } ->
                unsentMessagesStorage.deleteById(conversationId)
            else -> {
                chatEvents
                    .filterIsInstance<ChatEvent.MessageIdEvent>()
                    .map { it.id }
                    .let { unsentMessagesStorage.deleteAllByIds(it) }
            }
        }
    }

    // Client errors (4xx) are final unless their code is listed as retryable
    private fun Throwable?.isNonRetryableError(): Boolean {
        if (this is HttpException) {
            val code = code()
            // For example, 404 gives true, while 408, 429 and 500 give false. Errors that are not
            // HTTP errors, and null, also give false.
            if (code in 400..499 && code !in retryableClientErrorCodes) {
                return true
            }
        }
        return false
    }

    private fun ChatEvent.ConversationEvent.matchesConversationId(conversationId: String) =
        commandId == conversationId

    private fun emitStartListeningSignal(clientInfo: ChatEvent.ClientInfo) {
        socketComponent.sendEvent(clientInfo)
    }

    private companion object {
        /**
         * Milliseconds fetchTitle waits for a reply.
         */
        private const val SESSION_TOKEN_TIMEOUT = 10_000L
        private const val MAX_HISTORY_FETCH_ATTEMPTS = 10
        private const val HISTORY_FETCH_DELAY_MS = 2000L
        private val retryableClientErrorCodes = setOf(408, 429)
    }
}
