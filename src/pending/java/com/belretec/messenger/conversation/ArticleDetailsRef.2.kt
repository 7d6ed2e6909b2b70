/*
 * Wraps the navigator as a String-to-Unit function that opens article details for a URL.
 */
package com.belretec.messenger.conversation

internal class ArticleDetailsRef(private val viewModel: ArticleNavigator2) : Function1<String, Unit> {
    override fun invoke(url: String) {
        viewModel.navigateToArticleDetails(url)
    }
}
