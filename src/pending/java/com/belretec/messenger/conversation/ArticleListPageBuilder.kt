package com.belretec.messenger.conversation

import kotlin.jvm.internal.Ref

/**
 * firstRun is shared between calls, so only the first article mapped gets true; every later one
 * gets false.
 */
class ArticleListPageBuilder(
    private val firstRun: Ref.BooleanRef,
    private val viewModel: SearchFragment2
): suspend (KnowledgeBaseArticle) -> SearchArticleItem {

    class ArticleDetailsNavigator(private val viewModel: ArticleSearchViewModel) : (String) -> Unit {

        override fun invoke(p1: String) {
            viewModel.navigateToArticleDetails(p1)
        }
    }

    override suspend fun invoke(state: KnowledgeBaseArticle): SearchArticleItem {

        val result = SearchArticleItem(
            state,
            firstRun.element,
            ArticleDetailsNavigator(viewModel.viewModel)
        )

        // Cleared only after the item is built, so that first item still sees true.
        firstRun.element = false

        return result
    }
}
