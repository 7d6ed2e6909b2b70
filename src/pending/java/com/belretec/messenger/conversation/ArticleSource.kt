package com.belretec.messenger.conversation

/**
 * Methods returning Any? leave the result type open to the implementer.
 */
interface ArticleSource {
    fun reset()
    suspend fun markRead(id: Int)
    fun setRating(articleId: String, rating: Int): Any?
    suspend fun clearCache()
    /**
     * Null means the article was not found.
     */
    suspend fun getArticle3(articleId: String): Article2?
    suspend fun sendFeedback(articleId: String, feedback: Feedback2)
    fun clearArticle(articleId: String): Any?
    suspend fun getPreferences(): KnowledgeBaseEntity?
    suspend fun deleteArticle(articleId: String)
    suspend fun updateArticle(articleId: String, content: String)
}
