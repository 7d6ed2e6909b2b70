/*
 * Wraps the view model as a String callback that opens the passed article.
 */
package com.belretec.messenger.conversation

internal class ArticleDetailsRef(private val viewModel: ArticleSuggestionsViewModel) : Function1<String, Unit> {
    override fun invoke(p0: String) {
        viewModel.openArticle(p0)
    }
}
