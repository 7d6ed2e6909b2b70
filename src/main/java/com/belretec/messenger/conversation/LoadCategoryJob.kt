/*
 * Loads one category's articles into the view model: it marks the list as loading, then appends
 * the fetched summaries with a total, or records the error text if anything fails.
 */
package com.belretec.messenger.conversation

internal suspend fun ArticleSuggestionsViewModel.loadCategory(categoryId: String) {
    try {
        updateCategoryArticle(categoryId) {
            it.copy(
                articlesMeta = it.articlesMeta?.copy(state = ListResult.Loading)
            )
        }
        // A null result is thrown as an exception, so a missing category takes the same error path
        // as any other failure.
        val category = repository.clearArticle(categoryId) ?: throw IllegalArgumentException("Category with id $categoryId not found!")
        // Appends to the current articles rather than replacing them, while total counts only this
        // fetch: 3 existing plus 5 fetched gives 8 items but a total of 5.
        updateCategoryArticle(categoryId) { current ->
            current.copy(
                articles = current.articles + category.articles.map { ArticleSummary(it.articleId, it.title) },
                articlesMeta = BoardCategory.ArticlesMeta(
                    total = category.articles.size,
                    state = null
                )
            )
        }
    } catch (e: Exception) {
        Logger.error("Failed to get categories with articles", throwable = e)
        updateCategoryArticle(categoryId) { current ->
            current.copy(
                articlesMeta = current.articlesMeta?.copy(
                    state = ListResult.Error(e.toString())
                )
            )
        }
    }

}
