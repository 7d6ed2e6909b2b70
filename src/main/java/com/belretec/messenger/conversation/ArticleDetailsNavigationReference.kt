/*
 * Wraps an ArticleBoardViewModel as a two-argument function that forwards both arguments to
 * navigateToArticleDetails.
 */
package com.belretec.messenger.conversation

private class ArticleDetailsNavigationReference(private val receiver: ArticleBoardViewModel) : (KnowledgeBaseIntegrationType, String) -> Unit {
    override fun invoke(p1: KnowledgeBaseIntegrationType, p2: String) {
        receiver.navigateToArticleDetails(p1, p2)
    }
}
