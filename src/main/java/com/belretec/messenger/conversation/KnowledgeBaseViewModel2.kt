/*
 * Keeps a knowledge base screen's state in two state flows, suggested articles and a category
 * tree, which both start as Loading and are filled by loadInitialData as soon as the view model is
 * built. getCombinedState pairs the latest value of each for the UI. Every change to the category
 * tree, whether paging in articles or toggling a section, goes through applyCategoryUpdate, which
 * rebuilds the tree only while the categories are loaded successfully. Navigation calls are passed
 * to the router, and onCleared clears the repository.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class KnowledgeBaseViewModel2(
    private val repository: SuggestedArticleRepository,
    settingsComponent: FormDataSource,
    private val navigationRouter: NavigationRouter,
    private val socketComponent: ChatConnection,
) : BaseViewModel() {
    private val suggestedArticlesState: MutableStateFlow<LoadResult<KnowledgeBaseArticle>> =
        MutableStateFlow<LoadResult<KnowledgeBaseArticle>>(LoadResult.Loading)
    private val categoriesState: MutableStateFlow<LoadResult<KnowledgeBaseCategoryWithArticles>> =
        MutableStateFlow<LoadResult<KnowledgeBaseCategoryWithArticles>>(LoadResult.Loading)
    /**
     * Only the config is kept, read once at construction; this field shadows the constructor
     * parameter of the same name.
     */
    private val settingsComponent: Theme = settingsComponent.config

    /**
     * Runs after the property initializers above, so both state flows exist before loading starts.
     */
    init {
        loadInitialData()
    }

    // Returns the category with the given id, searching nested categories as well.
    private fun findCategory(
        list: List<KnowledgeBaseCategoryWithArticles>,
        categoryId: String
    ): KnowledgeBaseCategoryWithArticles? {
        // Depth-first over the tree, so a nested id resolves to the nested category itself.
        list.forEach { category ->
            if (category.id == categoryId) return category
            // A null subcategory list is treated as a leaf.
            val subCategories = category.subCategories ?: emptyList()
            findCategory(subCategories, categoryId)?.let { return it }
        }
        return null
    }

    /**
     * Rebuilds the tree, replacing the category whose id matches with update(category) and copying
     * every other node with rebuilt children. The children of a matched node are not searched. A
     * missing id yields an equal tree, with null child lists turned into empty ones.
     */
    private fun updateCategoryTree(
        list: List<KnowledgeBaseCategoryWithArticles>,
        categoryId: String,
        update: (KnowledgeBaseCategoryWithArticles) -> KnowledgeBaseCategoryWithArticles
    ): List<KnowledgeBaseCategoryWithArticles> = list.map { category ->
        if (category.id == categoryId) {
            update(category)
        } else {
            category.copy(
                subCategories = updateCategoryTree(category.subCategories ?: emptyList(), categoryId, update)
            )
        }
    }

    /**
     * Null while the categories are Loading or in Error.
     */
    private fun getLoadedCategories(): List<KnowledgeBaseCategoryWithArticles>? =
        (categoriesState.value as? LoadResult.Success)?.data

    private suspend fun applyCategoryUpdate(
        categoryId: String,
        update: (KnowledgeBaseCategoryWithArticles) -> KnowledgeBaseCategoryWithArticles
    ) {
        val categories = getLoadedCategories()
        // Updates are dropped while the categories are not loaded.
        if (categories == null) return
        // Emits a whole new list. A StateFlow does not notify collectors when the new value equals
        // the current one.
        categoriesState.emit(LoadResult.Success(updateCategoryTree(categories, categoryId, update)))
    }

    /**
     * Fills the suggested-articles state from repository.getCategories. Any Exception becomes an
     * Error holding e.toString().
     */
    private suspend fun fetchSuggestedArticles(): LoadResult<KnowledgeBaseArticle> =
        try {
            LoadResult.Success(repository.getCategories())
        } catch (e: Exception) {
            Logger.error("Failed to suggest from context articles", throwable = e)
            LoadResult.Error(e.toString())
        }

    private suspend fun fetchCategoriesWithArticles(): LoadResult<KnowledgeBaseCategoryWithArticles> =
        try {
            LoadResult.Success(repository.getTopArticles())
        } catch (e: Exception) {
            Logger.error("Failed to get categories with articles", throwable = e)
            LoadResult.Error(e.toString())
        }

    fun getSettingsComponent(): Theme = settingsComponent

    @FlowPreview
    @ExperimentalCoroutinesApi
    fun getSocketEvents(): Flow<ChatConnection.ConnectionState> =
        this.socketComponent.observeDebouncedState()

    fun navigateBack() {
        navigationRouter.onComplete()
    }

    /**
     * The two loads run in separate coroutines and may finish in either order. Each resets its
     * flow to Loading first, so calling this again shows loading again.
     */
    fun loadInitialData() {
        viewModelScope.launch {
            suggestedArticlesState.emit(LoadResult.Loading)
            suggestedArticlesState.emit(fetchSuggestedArticles())
        }
        viewModelScope.launch {
            categoriesState.emit(LoadResult.Loading)
            categoriesState.emit(fetchCategoriesWithArticles())
        }
    }

    fun selectCategory(categoryId: String) {
        // The category is found in the current snapshot. Unloaded categories or unknown ids do
        // nothing.
        val categories = getLoadedCategories()
        if (categories == null) return
        val category = findCategory(categories, categoryId)
        if (category == null) return
        viewModelScope.launch {
            try {
                applyCategoryUpdate(categoryId) {
                    it.copy(articlesMeta = it.articlesMeta.copy(state = LoadResult.Loading))
                }
                // Loads the next page, using the already loaded article count as offset.
                val result = repository.getCategoryWithArticles(categoryId, category.articles.size)
                // Appends to the articles held at update time, not the snapshot. The new
                // ArticlesMeta has the total count and a null state, which clears Loading.
                applyCategoryUpdate(categoryId) {
                    it.copy(
                        articles = it.articles + result.articles.results.map { article ->
                            KnowledgeBaseArticle(article.id, article.title, null)
                        },
                        articlesMeta = KnowledgeBaseCategoryWithArticles.ArticlesMeta(
                            result.articles.pageInfo.totalCount,
                            null
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.error("Failed to get categories with articles", throwable = e)
                // On failure only this category's meta state is set to Error, and its articles are
                // kept.
                applyCategoryUpdate(categoryId) {
                    it.copy(articlesMeta = it.articlesMeta.copy(state = LoadResult.Error(e.toString())))
                }
            }
        }
    }

    fun navigateToArticleDetails(articleId: String) {
        navigationRouter.onEvent(Destination.ArticleDetails(articleId))
    }

    fun toggleSection(categoryId: String) {
        // Applies ItemToggleMapper as the update for the matching category.
        viewModelScope.launch { applyCategoryUpdate(categoryId, ItemToggleMapper) }
    }

    fun navigateToHome() {
        navigationRouter.onEvent(Destination.KnowledgeBaseSearch)
    }

    /**
     * Both flows always hold a value, so this emits at once, starting from (Loading, Loading), and
     * again whenever either flow changes.
     */
    fun getCombinedState(): Flow<Pair<LoadResult<KnowledgeBaseArticle>, LoadResult<KnowledgeBaseCategoryWithArticles>>> =
        combine(
            this.suggestedArticlesState,
            this.categoriesState
        ) { suggested, categories -> Pair(suggested, categories) }

    override fun onCleared() {
        super.onCleared()
        // Releases the repository when the view model is cleared.
        repository.clear()
    }
}
