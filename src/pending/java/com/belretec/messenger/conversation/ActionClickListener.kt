/*
 * On click, this casts the owner's data to KnowledgeBaseCategoryWithArticles and passes its id to
 * onClick; any other data type throws.
 */
package com.belretec.messenger.conversation

import android.view.View

class ActionClickListener(private val owner: BoardCategoryItem) : (View) -> Unit {
    override fun invoke(it: View) {
        owner.onClick((owner.data as KnowledgeBaseCategoryWithArticles).id)
    }
}
