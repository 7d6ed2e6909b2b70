/*
 * Groups a knowledge base id with its article summaries and categories.
 */
package com.belretec.messenger.conversation

internal data class KnowledgeBaseEntity(
    val id: String,
    val articles: List<ArticleSummary>,
    val categories: List<BoardCategory>
)
