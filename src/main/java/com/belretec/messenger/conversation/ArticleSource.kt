/*
 * Declares an article store contract where most calls are suspend functions keyed by an article
 * id, and setRating returns a paging flow of articles.
 */
package com.belretec.messenger.conversation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

internal interface ArticleSource {
    fun reset()
    suspend fun markRead(amount: Int): List<ArticleSummary>
    fun setRating(articleId: String, rating: Int): Flow<PagingData<Article2>>
    suspend fun clearCache()
    /**
     * The nullable result means callers must handle an absent article.
     */
    suspend fun getArticle(articleId: String): Article2?
    suspend fun sendFeedback(articleId: String, feedback: Feedback2)
    fun clearArticle(articleId: String): BoardCategory?
    suspend fun getPreferences(): KnowledgeBaseEntity
    suspend fun deleteArticle(articleId: String)
    suspend fun updateArticle(articleId: String, content: String)
}
