/*
 * Sends one comment on an article through the view model's repository and reports progress on
 * errorState: Loading first, then Success carrying the comment text, or Error carrying the
 * exception's string if any step throws.
 */
package com.belretec.messenger.conversation

internal class ArticleCommentSender(
    private val viewModel: ArticleViewModel,
    private val article: ArticleDetails,
    private val text: String
) {
    suspend fun send() {
        try {
            viewModel.errorState.emit(RequestState.Loading)
            viewModel.repository.submitForm(
                ArticleCommentRequest(
                    articleId = article.id,
                    title = article.title,
                    text = text,
                    email = viewModel.authRepository.currentUser?.email
                )
            )
            viewModel.errorState.emit(RequestState.Success(text))
        } catch (e: Exception) {
            Logger.error(
                "Failed to send article comment for id " + article.id, throwable = e
            )
            viewModel.errorState.emit(RequestState.Error(e.toString()))
        }
    }
}
