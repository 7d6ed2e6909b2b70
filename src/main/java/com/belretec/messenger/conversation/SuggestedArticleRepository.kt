package com.belretec.messenger.conversation

import androidx.paging.PagingData
import com.belretec.knowledgebase.model.elevio.AsyncResult
import com.belretec.knowledgebase.model.elevio.CategoryWithArticles
import com.belretec.knowledgebase.model.elevio.SuggestedArticle
import kotlinx.coroutines.flow.Flow

/**
 * Contract for article data: suspending lookups and submissions that report an AsyncResult, plus a
 * paged search.
 */
interface SuggestedArticleRepository {
    suspend fun clearCache()

    /**
     * This is the only member that does not suspend, so it can be called outside a coroutine.
     */
    fun clear()

    suspend fun submitForm(form: ArticleCommentRequest): AsyncResult

    /**
     * The call itself suspends, and pages then load as the returned Flow is collected.
     */
    suspend fun searchArticles(query: String): Flow<PagingData<SuggestedArticle>>

    /**
     * Callers must handle a null result.
     */
    suspend fun getArticle(articleId: String): ArticleDetails?

    suspend fun submitArticleRating(articleId: String, articleTitle: String): AsyncResult

    suspend fun getCategoryWithArticles(categoryId: String, index: Int): CategoryWithArticles

    suspend fun getCategories(): List<KnowledgeBaseArticle>

    suspend fun sendRequest(request: ArticleFeedbackInput): AsyncResult

    suspend fun getTopArticles(): List<KnowledgeBaseCategoryWithArticles>
}
