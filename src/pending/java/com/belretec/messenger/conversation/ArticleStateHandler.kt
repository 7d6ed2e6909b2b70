/*
 * Renders one combined state of the knowledge base article dialog. The triple's article, rating
 * and text load states go to the dialog's matching render methods, always in that order.
 */
package com.belretec.messenger.conversation

internal class ArticleStateHandler :
    suspend (Triple<LoadState<ArticleDetails>, LoadState<ArticleRating>, LoadState<String>>) -> Unit {
    private final val dialog: KnowledgeBaseArticleDialog

    constructor(knowledgeBaseArticleDialog: KnowledgeBaseArticleDialog) {
        this.dialog = knowledgeBaseArticleDialog
    }

    override suspend fun invoke(state: Triple<LoadState<ArticleDetails>, LoadState<ArticleRating>, LoadState<String>>) {
        // Destructuring follows Triple order: first the article, second the rating, third the
        // text.
        val (articleState, ratingState, textState) = state
        this.dialog.renderArticleState(articleState)
        this.dialog.renderRatingState(ratingState)
        this.dialog.renderTextState(textState)
    }
}
