package com.belretec.messenger.conversation

/**
 * Bound reference to the search view model's openArticle.
 */
internal class NavigateToArticleReference(private val viewModel: SearchViewModel) : (String) -> Unit {

    override fun invoke(p0: String) {
        viewModel.openArticle(p0)
    }
}
