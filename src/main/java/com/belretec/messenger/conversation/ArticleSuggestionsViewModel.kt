/*
 * Loads suggested articles and board categories from the repository in two separate coroutines
 * when the view model is created, so neither load waits for the other. Each result goes into its
 * own state flow, which starts as Idle and ends as Success or Error, and the UI reads both
 * together as a pair. Toggling a section rewrites the categories tree, but only after the
 * categories have loaded successfully. Navigation goes to the router, and the repository is reset
 * when the view model is cleared.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class ArticleSuggestionsViewModel(
    val repository: ArticleSource,
    settingsComponent: SettingsComponent,
    private val navigationRouter: NavigationRouter,
    private val socketComponent: ChatConnection,
) : BaseViewModel() {

    /**
     * Starts as Idle, so the combined flow can emit a pair before either load finishes.
     */
    private val articlesState =
        MutableStateFlow<ListResult<ArticleSummary>>(ListResult.Idle)

    private val categoriesState =
        MutableStateFlow<ListResult<BoardCategory>>(ListResult.Idle)

    val settings = settingsComponent.config

    fun navigateBack() {
        navigationRouter.onComplete()
    }

    fun openSearch() {
        navigationRouter.onEvent(Destination.NativeKnowledgeBaseSearch)
    }

    fun openArticle(articleId: String) {
        navigationRouter.onEvent(Destination.NativeArticleDetails(articleId))
    }

    fun toggleSection(categoryId: String) {
        // Flips isExpanded on the category with this id at any depth of the tree. Nothing changes
        // if the categories are not loaded as Success.
        viewModelScope.launch { updateCategoryArticle(categoryId) { it.copy(isExpanded = !it.isExpanded) } }
    }

    fun getCategoryArticles(categoryId: String) {
        viewModelScope.launch { loadCategory(categoryId) }
    }

    init {
        launchLoaders()
    }

    /**
     * Both sources are state flows and always hold a value, so this emits at once and then again
     * whenever either list changes.
     */
    fun combinedState() = articlesState.combine(categoriesState) { a, b -> a to b }

    @FlowPreview
    @ExperimentalCoroutinesApi
    fun socketState() = socketComponent.observeDebouncedState()

    private suspend fun suggestArticles(): ListResult<ArticleSummary> =
        try {
            // The cache is cleared before each fetch, so a relaunch reads fresh data. Any
            // Exception becomes an Error that carries the exception's toString text.
            repository.clearCache()
            ListResult.Success(repository.markRead(3))
        } catch (e: Exception) {
            Logger.error("Failed to suggest from context articles", throwable = e)
            ListResult.Error(e.toString())
        }

    private suspend fun loadCategories(): ListResult<BoardCategory> =
        try {
            repository.clearCache()
            ListResult.Success(repository.getPreferences().categories)
        } catch (e: Exception) {
            Logger.error("Failed to get categories with articles", throwable = e)
            ListResult.Error(e.toString())
        }

    fun launchLoaders() {
        viewModelScope.launch {
            // Idle is emitted first, so calling launchLoaders again shows the loading state before
            // the new result replaces it.
            articlesState.emit(ListResult.Idle)
            articlesState.emit(suggestArticles())
        }

        viewModelScope.launch {
            categoriesState.emit(ListResult.Idle)
            categoriesState.emit(loadCategories())
        }
    }

    suspend fun updateCategoryArticle(articleId: String, update: (BoardCategory) -> BoardCategory) {
        // Idle and Error states fall through the safe cast, so no update is emitted for them.
        val categories = (categoriesState.value as? ListResult.Success)?.data
        categories?.let {
            categoriesState.emit(ListResult.Success(updateArticle(it, articleId, update)))
        }
    }

    private fun updateArticle(
        categories: List<BoardCategory>,
        articleId: String,
        update: (BoardCategory) -> BoardCategory,
    ): List<BoardCategory> =
        categories.map { category -> // Apply the update to the matching category, searching nested children
            when (category.id) {
                // A matching category is replaced by update and its children are not searched. Any
                // other category is copied with its children updated recursively. For example,
                // with tree A[B, C] and id "C", A is copied with children [B copy, update(C)].
                articleId -> update(category)
                else ->
                    category.copy(
                        categories = updateArticle(category.categories, articleId, update),
                    )
            }
        }

    override fun onCleared() {
        super.onCleared()
        // Resets the repository after the view model's own cleanup.
        repository.reset()
    }
}
