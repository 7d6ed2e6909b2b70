package com.belretec.messenger.conversation

class ArticleCommentSender(
    private val viewModel: ArticleViewModel,
    private val comment: ArticleDetails,
    private val articleId: String
) {
    /**
     * Emits Loading first, then exactly one of Success or Error.
     */
    suspend fun send() {
        try {
            viewModel.errorState.emit(ArticleState.Loading)
            viewModel.repository.submitForm(
                ArticleCommentRequest(
                    parentId = comment.id,
                    content = comment.title,
                    articleId = articleId,
                    userId = viewModel.authRepository.currentUser?.email
                )
            )
            viewModel.errorState.emit(ArticleState.Success(articleId))
        } catch (e: Exception) {
            Logger.error(
                "Failed to send article comment for id " + comment.id, throwable = e
            )
            viewModel.errorState.emit(ArticleState.Error(e.toString()))
        }
    }
}
