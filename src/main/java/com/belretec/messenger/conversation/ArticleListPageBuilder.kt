/*
 * Maps each knowledge base article to a SearchArticleItem row whose click handler forwards a
 * string to ArticleSearchViewModel.openArticle.
 */
package com.belretec.messenger.conversation

import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Ref

internal class ArticleListPageBuilder(
    private val firstRun: Ref.BooleanRef,
    private val viewModel: SearchFragment2
): suspend (KnowledgeBaseArticle) -> BindableItem<out KnowledgeBaseArticle, out ViewBinding> {

    class ArticleDetailsNavigator(private val viewModel: ArticleSearchViewModel) : (String) -> Unit {

        override fun invoke(p1: String) {
            viewModel.openArticle(p1)
        }
    }

    override suspend fun invoke(state: KnowledgeBaseArticle): BindableItem<out KnowledgeBaseArticle, out ViewBinding> {

        val result = SearchArticleItem(
            state,
            firstRun.element,
            ArticleDetailsNavigator(viewModel.viewModel)
        )

        // The Ref is shared, so only the first item built while it is true gets true, and every
        // later call passes false.
        firstRun.element = false

        return result
    }
}
