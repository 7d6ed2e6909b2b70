/*
 * Declares the Retrofit calls to the native knowledge base. Retrofit fills each path placeholder,
 * appends the query parameters and serializes the body with the configured converter. Because the
 * functions suspend and return the body type, a non-2xx reply throws HttpException rather than
 * returning. The three reads and the search are addressed by collection id, while rating,
 * commenting and viewing are addressed by help center id plus article id, so callers keep both
 * ids.
 */
package com.belretec.knowledgebase.native_.data.network

import com.belretec.knowledgebase.model.dixa.ArticleCommentPost
import com.belretec.knowledgebase.model.dixa.ArticleCommentResponse
import com.belretec.knowledgebase.model.dixa.ArticleRatePost
import com.belretec.knowledgebase.model.dixa.ArticleRateResponse
import com.belretec.knowledgebase.model.dixa.ArticleViewPost
import com.belretec.knowledgebase.model.dixa.ArticleViewResponse
import com.belretec.knowledgebase.model.dixa.GetHelpCenterResponse
import com.belretec.knowledgebase.model.dixa.GetKnowledgeBaseArticleResponse
import com.belretec.knowledgebase.model.dixa.GetKnowledgeBaseResponse
import com.belretec.knowledgebase.model.dixa.SearchKnowledgeBasePost
import com.belretec.knowledgebase.model.dixa.SearchKnowledgeBaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The native knowledge base (help center) under the messenger host: a help center names its
 * collection, which holds the categories and articles. Every call carries sessionToken and
 * language as query parameters.
 */
internal interface NativeKnowledgeBaseService {

    /**
     * The help center is the entry point; its response is read before the collection-based calls
     * below.
     */
    @GET("v1/messenger/native-knowledge/help-centers/{helpCenterId}")
    suspend fun getHelpCenter(
        @Path("helpCenterId") helpCenterId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("language") language: String
    ): GetHelpCenterResponse

    /**
     * Reads are keyed by the collection id, not by the help center id.
     */
    @GET("v1/messenger/native-knowledge/collections/{collectionId}")
    suspend fun getKnowledgeBase(
        @Path("collectionId") collectionId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("language") language: String
    ): GetKnowledgeBaseResponse

    /**
     * The article is looked up inside its collection, so both ids go into the path.
     */
    @GET("v1/messenger/native-knowledge/collections/{collectionId}/articles/{articleId}")
    suspend fun getKnowledgeBaseArticle(
        @Path("collectionId") collectionId: String,
        @Path("articleId") articleId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("language") language: String
    ): GetKnowledgeBaseArticleResponse

    /**
     * The search is a POST, so its query travels in the JSON body while the session and language
     * stay in the URL.
     */
    @POST("v1/messenger/native-knowledge/collections/{collectionId}/search")
    suspend fun searchKnowledgeBase(
        @Path("collectionId") collectionId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("language") language: String,
        @Body body: SearchKnowledgeBasePost
    ): SearchKnowledgeBaseResponse

    /**
     * Feedback targets the article under its help center, not its collection, so a caller with
     * only the collection id cannot rate.
     */
    @POST("v1/messenger/native-knowledge/help-centers/{helpCenterId}/articles/{articleId}/rate")
    suspend fun helpCenterArticleRate(
        @Path("helpCenterId") helpCenterId: String,
        @Path("articleId") articleId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("language") language: String,
        @Body body: ArticleRatePost
    ): ArticleRateResponse

    /**
     * Uses the same help-center-plus-article addressing as the rating call; only the body type and
     * the last path segment differ.
     */
    @POST("v1/messenger/native-knowledge/help-centers/{helpCenterId}/articles/{articleId}/comment")
    suspend fun helpCenterArticleComment(
        @Path("helpCenterId") helpCenterId: String,
        @Path("articleId") articleId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("language") language: String,
        @Body body: ArticleCommentPost
    ): ArticleCommentResponse

    /**
     * Records that the article was seen, with the same addressing as the rating and comment calls.
     */
    @POST("v1/messenger/native-knowledge/help-centers/{helpCenterId}/articles/{articleId}/view")
    suspend fun helpCenterArticleView(
        @Path("helpCenterId") helpCenterId: String,
        @Path("articleId") articleId: String,
        @Query("sessionToken") sessionToken: String,
        @Query("language") language: String,
        @Body body: ArticleViewPost
    ): ArticleViewResponse
}
