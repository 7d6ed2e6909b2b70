/*
 * Loads one article by id and publishes progress to the view model's article state flow: Idle
 * first, then Success with the article, or Error with the exception text when the repository
 * returns null or any step throws.
 */
package com.belretec.messenger.conversation

internal class ArticleLoader2(
    private val viewModel: ArticleFeedbackViewModel,
    private val articleId: String,
) {
    suspend fun load() {
        try {
            viewModel.articleStateFlow.emit(ScreenState.Idle)
            val result = viewModel.repository.getArticle(articleId)
            // A missing article becomes an exception so the catch block reports it like any other
            // failure.
            result ?: throw IllegalArgumentException("Article with id $articleId not found!")
            viewModel.articleStateFlow.emit(ScreenState.Success(result))
            viewModel.sendArticleViewed(result)
        } catch (error: Exception) {
            Logger.error("Failed to get article for id $articleId", throwable = error)
            viewModel.articleStateFlow.emit(ScreenState.Error(error.toString()))
        }
    }
}
