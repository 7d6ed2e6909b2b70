/*
 * Drives the native knowledge screen: initialize clears the repository cache, then requests three
 * articles through markRead into state, which moves from Loading to Idle to Success or Error. Open
 * and close calls become router events, and clearing the view model resets the repository. Nothing
 * loads unless the branding is NativeKnowledge.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class KnowledgeViewModel(
    private val repository: ArticleSource,
    private val settings: MessengerSettings,
    private val navigationRouter: NavigationRouter
) : BaseViewModel() {

    val state = MutableStateFlow<ListResult<ArticleSummary>>(ListResult.Loading)

    /**
     * Fixed at construction, so later branding changes are not picked up.
     */
    private val nativeKnowledge = settings.getBranding() == KnowledgeProvider.NativeKnowledge


    /**
     * Loads suggested articles from the repository and publishes them to [state]
     */
    private suspend fun loadSuggestions() {
        try {
            if (!nativeKnowledge) {
                state.emit(ListResult.Success(emptyList()))
            }

            val articles = repository.markRead(amount = 3)

            state.emit(ListResult.Success(articles))
        } catch (e: Exception) {
            // Any failure from markRead or emit is logged and published as Error carrying the
            // exception's text.
            DixaLogger.error("Failed to suggest from context articles", throwable = e)
            state.emit(ListResult.Error(e.toString()))
        }
    }

    fun initialize() {
        if (!nativeKnowledge) {
            return
        }

        viewModelScope.launch {
            state.emit(ListResult.Idle)
            // A failed cache clear ends the coroutine with Error, so suggestions are never
            // requested after it.
            try {
                repository.clearCache()
            } catch (e: Exception) {
                DixaLogger.error("Failed to initialize native knowledge base", throwable = e)
                state.emit(ListResult.Error(e.toString()))
                return@launch
            }

            loadSuggestions()
        }
    }

    fun openArticle(articleId: String) {
        navigationRouter.onEvent(Destination.NativeArticleDetails(articleId))
    }

    fun close() {
        navigationRouter.onEvent(Destination.NativeKnowledgeBase)
    }

    fun getSearchBarPlaceholder(): String {
        return settings.getNativeSearchBarPlaceholder()
    }

    override fun onCleared() {
        super.onCleared()
        repository.reset()
    }
}
