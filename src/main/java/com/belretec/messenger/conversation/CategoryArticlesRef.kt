/*
 * Wraps the view model as a String callback that loads all articles of the passed category.
 */
package com.belretec.messenger.conversation

internal class CategoryArticlesRef(private val viewModel: ArticleSuggestionsViewModel) : Function1<String, Unit> {
    override fun invoke(category: String) {
        viewModel.getCategoryArticles(category)
    }
}
