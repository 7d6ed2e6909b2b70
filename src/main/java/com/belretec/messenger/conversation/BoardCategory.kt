/*
 * Models a tree of knowledge base categories, where each category holds its articles, nested
 * subcategories, an expanded flag and optional article totals with a load state.
 */
package com.belretec.messenger.conversation

internal data class BoardCategory(
    override val id: String,
    override val title: String,
    val articles: List<ArticleSummary>,
    val categories: List<BoardCategory>,
    val isExpanded: Boolean = false,
    val articlesMeta: ArticlesMeta? = null,
) : IdTitlePair(
    id,
    title
) {
    data class ArticlesMeta(
        val total: Int,
        val state: ListResult<*>?
    )
}
