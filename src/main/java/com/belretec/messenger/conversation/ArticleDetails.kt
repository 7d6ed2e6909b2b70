package com.belretec.messenger.conversation

/**
 * Common model for unified display of different knowledge sources
 */
data class ArticleDetails(
    val id: String,
    val title: String,
    val knowledgeBaseType: KnowledgeProvider = KnowledgeProvider.Elevio,
    val category: String,
    val slug: String,
    val body: String,
    val isFeedbackEnabled: Boolean,
)
