/*
 * A node in the knowledge base category tree, holding its loaded articles, the article total with
 * load state, optional nested subcategories and its expanded flag.
 */
package com.belretec.messenger.conversation

data class KnowledgeBaseCategoryWithArticles(
    val id: String,
    val title: String,
    val articles: List<KnowledgeBaseArticle>,
    val articlesMeta: ArticlesMeta,
    val subCategories: List<KnowledgeBaseCategoryWithArticles>?,
    val isExpanded: Boolean
) {
    data class ArticlesMeta(
        val total: Int,
        val state: LoadResult<*>?
    )
}
