/*
 * Backs an article screen with three state flows, for the article, the feedback result and errors,
 * which the UI reads one by one or together through uiState. trackArticleViewed loads the article
 * from repository and then reports it as viewed. sendReaction posts feedback and, for a
 * non-positive reaction, waits for the first event from allConversationsStateHolder to pick a
 * conversation to offer. Navigation goes through navigationRouter, and chat destinations are
 * wrapped in ClaimIdentity when socketComponent reports isClaimed. Work runs in viewModelScope,
 * and failures are logged and stored as ScreenState.Error rather than thrown.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

internal class ArticleFeedbackViewModel(
    val repository: ArticleSource,
    private val navigationRouter: NavigationRouter,
    private val allConversationsStateHolder: ChatSocketController,
    private val socketComponent: ChatConnection
): BaseViewModel() {
    /**
     * Starts as Loading, which is one of the two states trackArticleViewed accepts, so the first
     * call to it always loads.
     */
    val articleStateFlow = MutableStateFlow<ScreenState<Article2>>(ScreenState.Loading)
    /**
     * Written only by sendReaction: Idle while sending, then Success or Error.
     */
    private val feedbackStateFlow = MutableStateFlow<ScreenState<ConversationResult>>(ScreenState.Loading)
    /**
     * Set to Idle when a load starts and to Error with the exception text when the load fails.
     */
    val errorStateFlow = MutableStateFlow<ScreenState<String>>(ScreenState.Loading)

    /**
     * Every StateFlow always holds a value, so this emits the initial (Loading, Loading, Loading)
     * triple at once. Each read of the getter builds a new combined flow.
     */
    val uiState: Flow<Triple<ScreenState<Article2>, ScreenState<ConversationResult>, ScreenState<String>>>
        get() = combine(articleStateFlow, feedbackStateFlow, errorStateFlow) { article, feedback, error ->
            Triple(article, feedback, error)
        }

    fun navigateBack() = navigationRouter.onComplete()

    /**
     * Opens [targetConversation], or a new conversation when none is given.
     */
    fun navigateToConversation(targetConversation: ConversationUiItem?) {
        // Declared var so the claimed-identity check below can wrap it.
        var action: Destination = Destination.Chat(
            if (targetConversation != null) {
                // The second argument is true when there is no last message, and the third when
                // the stage is CLOSED. The agent name, avatar and type are filled only when the
                // owner is a ConversationParty.Agent and stay null otherwise.
                ConversationParcelable(
                    targetConversation.id,
                    targetConversation.lastMessageInfo == null,
                    targetConversation.stage == Conversation.ConversationStage.CLOSED,
                    (targetConversation.owner as? ConversationParty.Agent)?.agentInfo?.name,
                    (targetConversation.owner as? ConversationParty.Agent)?.agentInfo?.avatarUrl,
                    (targetConversation.owner as? ConversationParty.Agent)?.agentInfo?.type
                )
            } else {
                // No target, so the id is null and the second flag is true.
                ConversationParcelable(
                    null,
                    true
                )
            }
        )

        // When the connection is claimed, the chat is nested inside ClaimIdentity, so that screen
        // is shown first.
        if (socketComponent.isClaimed()) {
            action = Destination.ClaimIdentity(action)
        }

        navigationRouter.onEvent(action)
    }

    fun observeViewState(): Flow<ScreenState<Article2>> = articleStateFlow

    fun observeFeedbackResult(): Flow<ScreenState<ConversationResult>> = feedbackStateFlow

    fun observeCommentState(): Flow<ScreenState<String>> = errorStateFlow

    fun loadArticle(articleId: String) {
        // The work goes to ArticleLoader2 inside viewModelScope, so it is cancelled when the view
        // model is cleared.
        viewModelScope.launch { ArticleLoader2(this@ArticleFeedbackViewModel, articleId).load() }
    }

    fun observeSocketEvents() = socketComponent.observeConnectionState()

    /**
     * Update [articleStateFlow] with the article related to current [articleId].
     */
    fun trackArticleViewed(articleId: String) {
        val value = articleStateFlow.value
        // A Success state is kept as it is, so only a first load or a retry after an error fetches
        // again.
        if (value == ScreenState.Loading || value is ScreenState.Error) {
            viewModelScope.launch {
                try {
                    articleStateFlow.emit(ScreenState.Loading)
                    errorStateFlow.emit(ScreenState.Idle)

                    // The cache is cleared before the fetch, so the article is read fresh.
                    repository.clearCache()
                    // A null result throws here, and the catch below turns it into an Error on
                    // errorStateFlow.
                    val article = repository.getArticle(articleId)!!
                    articleStateFlow.emit(ScreenState.Success(article))

                    // Called only after Success has been emitted. Its own failures are swallowed,
                    // so they cannot replace that state.
                    sendArticleViewed(article)
                } catch (e: Exception) {
                    DixaLogger.error("Failed to load article item for id = $articleId", throwable = e)
                    errorStateFlow.emit(ScreenState.Error(e.toString()))
                }
            }
        }
    }

    fun sendReaction(article: ArticleSummary, reaction: Feedback2) {
        viewModelScope.launch {
            try {
                // Idle marks the send as in progress. A failure in either the send or the
                // follow-up lookup ends in Error.
                feedbackStateFlow.emit(ScreenState.Idle)

                repository.sendFeedback(article.articleId, reaction)
                val result = fetchFeedback(reaction)
                feedbackStateFlow.emit(ScreenState.Success(result))
            } catch (e: Exception) {
                DixaLogger.error("Failed to send article feedback for id ${article.articleId}", throwable = e)
                feedbackStateFlow.emit(ScreenState.Error(e.toString()))
            }
        }
    }

    /**
     * Best effort: failures are only logged.
     */
    suspend fun sendArticleViewed(article: ArticleSummary) {
        try {
            // Any exception is only logged. The caller's state is not changed.
            repository.deleteArticle(article.articleId)
        } catch (e: Exception) {
            DixaLogger.error("Failed to send article viewed event for id ${article.articleId}", throwable = e)
        }
    }

    /**
     *
     * Fetching list of current conversations
     *
     * @param reaction the result that the user reacted to the article
     * @return the valid result accordingly with the user reaction
     */
    private suspend fun fetchFeedback(reaction: Feedback2): ConversationResult {
        // A positive reaction needs no follow-up conversation, so no events are awaited.
        return if (reaction == Feedback2.Positive) {
            ConversationResult.Unspecified
        } else {
            // Suspends until the first event arrives. If that event is not a SuccessResult, the
            // mapped value is null.
            val conversations = allConversationsStateHolder.getEvents()
                .map { (it as? ConversationResult2.SuccessResult)?.allConversations }
                .take(1)
                .single()
            // Holds the first conversation, or null when the event failed or the list is empty.
            ConversationResult.Negative(conversations?.firstOrNull())
        }
    }
}
