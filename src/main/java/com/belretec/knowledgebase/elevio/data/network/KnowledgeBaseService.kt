/*
 * Declares Retrofit endpoints for the knowledge base: listing categories, paging one category's
 * articles, reading one article, suggesting and searching articles, and posting article views,
 * feedback and comments. Every call sends sessionToken and companyId as query parameters. The GET
 * calls also send languageId and pageUrl, while the POST calls send their input as a JSON body.
 * All methods are suspend functions, so they must be called from a coroutine.
 */
package com.belretec.knowledgebase.elevio.data.network

import com.belretec.knowledgebase.model.elevio.ArticleCommentPost
import com.belretec.knowledgebase.model.elevio.ArticleCommentResponse
import com.belretec.knowledgebase.model.elevio.ArticleFeedbackPost
import com.belretec.knowledgebase.model.elevio.ArticleFeedbackResponse
import com.belretec.knowledgebase.model.elevio.ArticleResponse
import com.belretec.knowledgebase.model.elevio.ArticleViewPost
import com.belretec.knowledgebase.model.elevio.ArticleViewResponse
import com.belretec.knowledgebase.model.elevio.CategoriesWithArticlesResponse
import com.belretec.knowledgebase.model.elevio.CategoryWithArticlesResponse
import com.belretec.knowledgebase.model.elevio.FindArticlesPost
import com.belretec.knowledgebase.model.elevio.SearchArticlesResponse
import com.belretec.knowledgebase.model.elevio.SuggestFromContextArticlesPost
import com.belretec.knowledgebase.model.elevio.SuggestedFromContextArticlesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface KnowledgeBaseService {

    /**
     * Returns all categories with their articles in one response and takes no paging parameters,
     * unlike getCategoryArticles.
     */
    @GET("v1/messenger/knowledge-base/categories/articles")
    suspend fun getCategoriesWithArticles(
        @Query("sessionToken") sessionToken: String,
        @Query("companyId") companyId: String,
        @Query("languageId") languageId: String,
        @Query("pageUrl") pageUrl: String
    ): CategoriesWithArticlesResponse

    /**
     * categoryId fills the path segment. offset and limit are passed unchanged as query values to
     * page through that one category's articles.
     */
    @GET("v1/messenger/knowledge-base/categories/{categoryId}/articles")
    suspend fun getCategoryArticles(
        @Path("categoryId") categoryId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("companyId") companyId: String,
        @Query("languageId") languageId: String,
        @Query("pageUrl") pageUrl: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): CategoryWithArticlesResponse

    @GET("v1/messenger/knowledge-base/articles/{articleId}")
    suspend fun getArticleDetails(
        @Path("articleId") articleId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("companyId") companyId: String,
        @Query("languageId") languageId: String,
        @Query("pageUrl") pageUrl: String
    ): ArticleResponse

    /**
     * Takes no languageId or pageUrl query, so any context the suggestion needs has to travel in
     * the SuggestFromContextArticlesPost body.
     */
    @POST("v1/messenger/knowledge-base/articles/suggest_contextual")
    suspend fun suggestFromContextArticles(
        @Query("sessionToken") sessionToken: String,
        @Query("companyId") companyId: String,
        @Body body: SuggestFromContextArticlesPost
    ): SuggestedFromContextArticlesResponse

    /**
     * Search input goes in the request body, so it does not appear in the URL the way the GET
     * parameters do.
     */
    @POST("v1/messenger/knowledge-base/articles/search")
    suspend fun searchArticles(
        @Query("sessionToken") sessionToken: String,
        @Query("companyId") companyId: String,
        @Body body: FindArticlesPost
    ): SearchArticlesResponse

    /**
     * The view, feedback and comment calls share one shape: the article id in the path,
     * sessionToken and companyId as queries, and the payload as the body.
     */
    @POST("v1/messenger/knowledge-base/articles/{articleId}/view")
    suspend fun postArticleView(
        @Path("articleId") articleId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("companyId") companyId: String,
        @Body body: ArticleViewPost
    ): ArticleViewResponse

    @POST("v1/messenger/knowledge-base/articles/{articleId}/feedback")
    suspend fun postArticleFeedback(
        @Path("articleId") articleId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("companyId") companyId: String,
        @Body body: ArticleFeedbackPost
    ): ArticleFeedbackResponse

    @POST("v1/messenger/knowledge-base/articles/{articleId}/comment")
    suspend fun postArticleComment(
        @Path("articleId") articleId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("companyId") companyId: String,
        @Body body: ArticleCommentPost
    ): ArticleCommentResponse
}
