/*
 * Returns a copy of a category with its expanded flag inverted, so it can be used as a toggle.
 */
package com.belretec.messenger.conversation

internal object ItemToggleMapper : (KnowledgeBaseCategoryWithArticles) -> KnowledgeBaseCategoryWithArticles {
    override fun invoke(category: KnowledgeBaseCategoryWithArticles): KnowledgeBaseCategoryWithArticles =
        category.copy(isExpanded = !category.isExpanded)
}
