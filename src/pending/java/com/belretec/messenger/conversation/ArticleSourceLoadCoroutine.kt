package com.belretec.messenger.conversation

import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Ref

// Maps each article to a list item; only the first mapped item is flagged as the first load.
internal class ArticleSourceLoadCoroutine(
    private val firstLoad: Ref.BooleanRef,
    private val searchFragment: SearchFragment
) : suspend (Article2) -> BindableItem<out Article2, out ViewBinding> {

    override suspend fun invoke(article: Article2): BindableItem<out Article2, out ViewBinding> {
        // The shared flag is read before being cleared, so with sequential calls only the first
        // article gets true.
        val item = SearchArticleItem(
            article, firstLoad.element, NavigateToArticleReference(searchFragment.viewModel), 0, 8
        )
        firstLoad.element = false
        return item
    }
}
