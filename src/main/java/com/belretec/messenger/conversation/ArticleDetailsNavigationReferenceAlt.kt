/*
 * Wraps an ArticleBoardViewModel as a two-argument function that passes both arguments unchanged
 * to navigateToArticleDetails.
 */
package com.belretec.messenger.conversation

private class ArticleDetailsNavigationReferenceAlt(private val receiver: ArticleBoardViewModel) : (KnowledgeBaseIntegrationType, String) -> Unit {
    override fun invoke(p1: KnowledgeBaseIntegrationType, p2: String) {
        receiver.navigateToArticleDetails(p1, p2)
    }
}
