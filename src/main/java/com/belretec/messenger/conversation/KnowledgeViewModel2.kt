/*
 * Loads knowledge-base categories into state when created and forwards navigation events to the
 * router. The init coroutine returns early if native chat is disabled, otherwise clears the
 * repository cache; a failure there publishes Error and skips loading, while success launches a
 * load whose Success or Error result replaces Idle.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class KnowledgeViewModel2(
    private val repository: SuggestedArticleRepository,
    private val settings: MessengerSettings,
    private val navigationRouter: NavigationRouter,
) : BaseViewModel() {

    /**
     * Remains Idle when native chat is disabled, because init returns before any emit.
     */
    val state = MutableStateFlow<LoadResult<KnowledgeBaseArticle>>(LoadResult.Idle)

    init {
        viewModelScope.launch {
            if (!settings.isNativeChatEnabled()) {
                return@launch
            }

            try {
                repository.clearCache()
            } catch (exception: Exception) {
                Logger.error("Failed to initialize knowledge base", throwable = exception)
                state.emit(LoadResult.Error(exception.toString()))
                return@launch
            }

            viewModelScope.launch {
                state.emit(suggestArticles())
            }
        }
    }

    private suspend fun suggestArticles(): LoadResult<KnowledgeBaseArticle> {
        return try {
            // Rechecks the setting, so disabling it between init and this call yields an empty
            // Success, not an Error.
            if (!settings.isNativeChatEnabled()) {
                return LoadResult.Success(emptyList())
            }
            val articles = repository.getCategories()
            LoadResult.Success(articles)
        } catch (exception: Exception) {
            Logger.error("Failed to suggest from context articles", throwable = exception)
            LoadResult.Error(exception.toString())
        }
    }

    fun openArticle(articleId: String) {
        navigationRouter.onEvent(Destination.ArticleDetails(articleId))
    }

    fun navigateBack() {
        navigationRouter.onEvent(Destination.KnowledgeBase)
    }

    fun getSearchBarPlaceholder(): String {
        return settings.getElevioSearchBarPlaceholder()
    }

    /**
     * Calls clear() on the repository after the base class cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        repository.clear()
    }
}
