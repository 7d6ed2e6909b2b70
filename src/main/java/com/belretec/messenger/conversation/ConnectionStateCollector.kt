/*
 * Maps each ArticleSummary to a SearchArticleItem2 whose open action is
 * chatViewModel.viewModel::openArticle. It passes the shared Ref flag's current value and then
 * clears it, so only calls made while the flag is still true receive true.
 */
package com.belretec.messenger.conversation

import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Ref

internal class ConnectionStateCollector(
    private val firstEmission: Ref.BooleanRef,
    private val chatViewModel: ElevioBoardFragment
) : suspend (ArticleSummary) -> BindableItem<out ArticleSummary, out ViewBinding> {

    // Only the first mapped article is flagged as the first one
    override suspend fun invoke(value: ArticleSummary): BindableItem<out ArticleSummary, out ViewBinding> {
        val item = SearchArticleItem2(
            value,
            firstEmission.element,
            chatViewModel.viewModel::openArticle
        )
        // Clearing after the item is built means every later call sharing this Ref passes false.
        firstEmission.element = false
        return item
    }
}
