/*
 * Turns each knowledge-base article into a search result item whose URL callback opens article
 * details through the host's view model.
 */
package com.belretec.messenger.conversation

import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Ref

internal class MessagesLambda(private val first: Ref.BooleanRef, private val blocks: NavigationHost) :
    suspend (KnowledgeBaseArticle) -> BindableItem<out KnowledgeBaseArticle, out ViewBinding> {
    override suspend fun invoke(article: KnowledgeBaseArticle): BindableItem<out KnowledgeBaseArticle, out ViewBinding> {
        val item = SearchArticleItem(
            article,
            first.element,
            ArticleDetailsRef(blocks.viewModel)
        )
        // Cleared after use, so only the article built while the shared flag was still true gets
        // true.
        first.element = false
        return item
    }
}
