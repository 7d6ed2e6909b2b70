/*
 * Opens the clicked article: maps the item's source type to a KnowledgeBaseType and passes it with
 * the article id to the host's callback.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class KnowledgeBaseClickHandler(
    private val host: ArticleSourceItem
) : (View) -> Unit {
    override fun invoke(v: View) {
        // A null onClick makes the click a no-op.
        host.onClick?.run {
            val sourceType = host.item.type.value
            // Unknown integration types fall back to Elevio
            val type = KnowledgeBaseType.values()
                .firstOrNull { it.value == sourceType }
                ?: KnowledgeBaseType.Elevio

            invoke(type, host.item.articleId)

        }
    }
}
