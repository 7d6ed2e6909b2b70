/*
 * Function object that passes an article id to the view model's navigateToArticleDetails.
 */
package com.belretec.messenger.conversation

internal class ArticleNavigationReference(
    private val receiver: ArticleSuggestionsViewModel
) : (String) -> Unit {
    override fun invoke(articleId: String) {
        receiver.navigateToArticleDetails(articleId)
    }
}
