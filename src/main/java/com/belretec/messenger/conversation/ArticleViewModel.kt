/*
 * Drives an article screen: it loads one article into articleState, records a viewed event after a
 * successful load, sends feedback into reactionState, and routes the user to a chat. The UI reads
 * the three state flows through observeState, which merges them into one Triple stream. Loading
 * starts only when onArticleOpened is called. Feedback that is not positive looks up the current
 * conversations so the result can offer the first one, and navigation picks the chat or an
 * identity-claim step from the socket's state.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

internal class ArticleViewModel(
    val repository: SuggestedArticleRepository,
    settingsComponent: FormDataSource,
    private val navigationRouter: NavigationRouter,
    private val allConversationsStateHolder: ChatSocketController,
    val authRepository: SessionStore,
    private val socketComponent: ChatConnection,
) : BaseViewModel() {

    // Reads the settings once on creation; the result is not kept
    init {
        settingsComponent.config
    }

    /**
     * All three states start as Loading, so observeState's first Triple is (Loading, Loading,
     * Loading) before any request finishes.
     */
    val articleState = MutableStateFlow<RequestState<ArticleDetails>>(RequestState.Loading)
    val reactionState = MutableStateFlow<RequestState<Feedback>>(RequestState.Loading)
    val errorState = MutableStateFlow<RequestState<String>>(RequestState.Loading)

    /**
     * Actions
     */
    fun onArticleOpened(articleId: String) {
        // Only Loading or Error start a load; a Success or any other state is kept and no request
        // is sent.
        when (articleState.value) {
            RequestState.Loading,
            is RequestState.Error -> viewModelScope.launch { configure(articleId) }

            else -> { /*  ignore */
            }
        }
    }

    /**
     * Streams
     */
    fun observeState(): Flow<Triple<RequestState<ArticleDetails>, RequestState<Feedback>, RequestState<String>>> =
        combine(
            articleState,
            reactionState,
            errorState,
            ::Triple
        )

    /**
     * User intents
     */
    fun onBackPressed() =
        navigationRouter.onComplete()

    fun navigateToConversation(conversation: ConversationUiItem?) {
        // A null conversation yields arguments for a chat with no id, marked empty and with no
        // agent details.
        val conversationArgs = if (conversation != null) {
            val conversationId = conversation.id
            val isNewConversation = conversation.lastMessageInfo == null
            val isConversationClosed = conversation.stage == Conversation.ConversationStage.CLOSED
            val ownerName: String?
            val ownerAvatarUrl: String?
            val ownerType: String?

            if (conversation.owner is ConversationParty.Agent) {
                val owner = conversation.owner
                ownerName = owner.agentInfo.name
                ownerAvatarUrl = owner.agentInfo.avatarUrl
                ownerType = owner.agentInfo.type
            } else {
                ownerName = null
                ownerAvatarUrl = null
                ownerType = null
            }
            ConversationParcelable(
                id = conversationId,
                isEmpty = isNewConversation,
                isClosed = isConversationClosed,
                agentName = ownerName,
                agentAvatarUrl = ownerAvatarUrl,
                agentType = ownerType
            )
        } else {
            ConversationParcelable(
                id = null,
                isEmpty = true
            )
        }

        // When socketComponent.isClaimed() is true, the chat destination is wrapped in
        // ClaimIdentity, which carries it along; otherwise the chat is opened directly.
        val destination = Destination.Chat(conversationArgs).let { baseDestination ->
            if (socketComponent.isClaimed()) {
                Destination.ClaimIdentity(baseDestination)
            } else {
                baseDestination
            }
        }

        navigationRouter.onEvent(destination)
    }

    /**
     * Callers must also opt into FlowPreview, since this annotation passes the requirement on to
     * them.
     */
    @FlowPreview
    fun observeSocketStatus(): Flow<ChatConnection.ConnectionState> =
        socketComponent.observeDebouncedState()

    fun submitFeedback(article: ArticleDetails, reaction: ArticleFeedbackInput.FeedbackOption) {
        viewModelScope.launch {
            try {
                // Resetting to Idle first clears any earlier Success or Error while this request
                // runs.
                reactionState.emit(RequestState.Idle)
                repository.sendRequest(
                    ArticleFeedbackInput(
                        articleId = article.id,
                        articleTitle = article.title,
                        reaction = reaction
                    )
                )
                // Success is emitted only after sendRequest returns; its Feedback comes from
                // resolveReaction, which may itself suspend on the conversation events.
                reactionState.emit(
                    RequestState.Success(resolveReaction(reaction))
                )
            } catch (e: Exception) {
                // Any failure, from the request or from resolveReaction, is logged with the
                // article id and turned into an Error carrying the exception text.
                DixaLogger.error(
                    "Failed to send article feedback for id ${article.id}",
                    throwable = e
                )
                reactionState.emit(
                    RequestState.Error(e.toString())
                )
            }
        }
    }

    /**
     * Transformations
     */
    private suspend fun configure(articleId: String) {
        // The result of getArticle is emitted first and then read back; only a Success triggers
        // sendViewedEvent, whose own catch keeps a failed viewed event from turning the article
        // into an Error. An exception from getArticle lands in the catch below.
        try {
            // If the answer has no article (a wrong id, a failed request), the state becomes an
            // Error rather than staying Loading.
            articleState.emit(
                repository.getArticle(articleId)
                    ?.let { RequestState.Success(it) }
                    ?: RequestState.Error("Failed to add article id $articleId to observable list")
            )
            (articleState.value as? RequestState.Success)?.let { sendViewedEvent(it.data) }
        } catch (e: Exception) {
            articleState.emit(
                RequestState.Error(e.toString())
            )
        }
    }

    fun addComment(article: ArticleDetails, text: String) {
        // The sender runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { ArticleCommentSender(this@ArticleViewModel, article, text).send() }
    }

    /**
     * Failures are only logged, never rethrown.
     */
    suspend fun sendViewedEvent(article: ArticleDetails) {
        try {
            repository.submitArticleRating(
                articleId = article.id,
                articleTitle = article.title
            )
        } catch (e: Exception) {
            DixaLogger.error(
                "Failed to send article viewed event for id ${article.id}",
                throwable = e
            )
        }
    }

    private suspend fun resolveReaction(reaction: ArticleFeedbackInput.FeedbackOption): Feedback {
        return if (reaction == ArticleFeedbackInput.FeedbackOption.POSITIVE) {
            Feedback.EmptyFeedback
        } else {
            // Waits for the first emission of the conversation events wrapped in ContentListFlow;
            // take(1) then single() returns that one value, and the Negative feedback carries its
            // first conversation, or null when the list is null or empty.
            val conversations = ContentListFlow(allConversationsStateHolder.getEvents())
                .take(1)
                .single()
            Feedback.Negative(
                conversation = conversations
                    ?.firstOrNull()
            )
        }
    }
}
