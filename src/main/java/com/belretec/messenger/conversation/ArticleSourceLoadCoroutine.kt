package com.belretec.messenger.conversation

import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Ref

// Maps each article to a list item; only the first mapped item is flagged as the first load.
internal class ArticleSourceLoadCoroutine(
    private val firstLoad: Ref.BooleanRef,
    private val searchFragment: SearchFragment
) : suspend (ArticleSummary) -> BindableItem<out ArticleSummary, out ViewBinding> {

    override suspend fun invoke(article: ArticleSummary): BindableItem<out ArticleSummary, out ViewBinding> {
        // The shared flag is read before being cleared, so with sequential calls only the first
        // article gets true.
        val item = SearchArticleItem2(
            article, firstLoad.element, NavigateToArticleReference(searchFragment.viewModel)
        )
        firstLoad.element = false
        return item
    }
}
