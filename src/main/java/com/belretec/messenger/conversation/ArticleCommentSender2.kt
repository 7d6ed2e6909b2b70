/*
 * Sends a comment on an article through the owner's repository, emitting Idle, then Success
 * carrying the comment, or, on any exception, Error with the exception text on the owner's error
 * flow.
 */
package com.belretec.messenger.conversation

internal class ArticleCommentSender2(
    private val owner: ArticleFeedbackViewModel,
    private val article: Article2,
    private val comment: String
) {
    suspend fun send() {
        try {
            owner.errorStateFlow.emit(ScreenState.Idle)
            owner.repository.updateArticle(article.id, comment)
            owner.errorStateFlow.emit(ScreenState.Success(comment))
        } catch (e: Exception) {
            Logger.error("Failed to send article comment for id ${article.id}", throwable = e)
            owner.errorStateFlow.emit(ScreenState.Error(e.toString()))
        }
    }
}
