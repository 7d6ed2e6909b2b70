/*
 * Click callback that passes the id of the item's data, cast to KnowledgeBaseArticle, to the
 * item's click handler.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class OnContinueClickHandler(private val item: SearchArticleItem) :
    (@kotlin.ParameterName(name = "view") View) -> Unit {
    override fun invoke(view: View) {
        item.clickHandler
            .invoke(((item.data) as KnowledgeBaseArticle).id)
    }
}
