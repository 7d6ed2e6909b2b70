/*
 * Wraps the knowledge base network services behind SuggestedArticleRepository. Each public call
 * first resolves a session token, company id and language, sends one request through safeApiCall,
 * and maps the response into the app's article and category models. Failures are logged and turned
 * into an empty list, a placeholder category, null or AsyncResult("Failed"); only the settings
 * fetch rethrows. Two pieces of state are shared across calls. The settings loaded by clearCache
 * are read by getArticle to set the feedback flag. The suggestion cache is filled by getCategories
 * and emptied by clear. Every call except the settings fetch sends the same fixed pageUrl value.
 */
package com.belretec.messenger.conversation

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.belretec.knowledgebase.elevio.data.network.KnowledgeBaseService
import com.belretec.knowledgebase.elevio.data.network.KnowledgeBaseSettingsResponse
import com.belretec.knowledgebase.elevio.data.network.KnowledgeBaseSettingsService
import com.belretec.knowledgebase.model.elevio.ArticleCommentPost
import com.belretec.knowledgebase.model.elevio.ArticleFeedbackPost
import com.belretec.knowledgebase.model.elevio.ArticleViewPost
import com.belretec.knowledgebase.model.elevio.AsyncResult
import com.belretec.knowledgebase.model.elevio.CategoryWithArticles
import com.belretec.knowledgebase.model.elevio.CategoryWithArticlesArticles
import com.belretec.knowledgebase.model.elevio.FindArticlesPost
import com.belretec.knowledgebase.model.elevio.FindArticlesPostPaging
import com.belretec.knowledgebase.model.elevio.PageInfo
import com.belretec.knowledgebase.model.elevio.SuggestFromContextArticlesPost
import com.belretec.knowledgebase.model.elevio.SuggestedArticle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

/**
 * Implements CoroutineScope with the context defined below, though none of the methods in this
 * class launches a coroutine itself; all of them are suspend functions run in the caller's
 * coroutine.
 */
internal class KnowledgeBaseRepositoryImpl(
    private val service: KnowledgeBaseService,
    private val settingsService: KnowledgeBaseSettingsService,
    private val authComponent: SessionStore,
    private val settingsRepository: MessengerSettings
) : SuggestedArticleRepository, CoroutineScope {
    /**
     * The SupervisorJob means a failing child launched in this scope does not cancel its siblings
     * or the scope itself.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Null until clearCache succeeds; getArticle reads it and falls back when it is null.
     */
    private var settings: KnowledgeBaseSettingsResponse.KnowledgeBaseSettings? = null
    /**
     * Holds mapped suggestion lists until clear() empties it; there is no size limit or expiry,
     * and failed requests are never stored.
     */
    private val articleCache = HashMap<Pair<String, String>, List<KnowledgeBaseArticle>>()

    // Returns (session token, company id, language); throws if the session token or company id is unavailable.
    private suspend fun resolveSessionContext(): Triple<String, String, String> {
        // error() throws IllegalStateException when fetchUpdate returns null, so every public
        // method that starts with this call fails before any request is sent.
        val sessionToken = authComponent.fetchUpdate(10000) ?: error("Session Token null")
        // Fails both when getElevio() returns null and when it has no companyId.
        val companyId = settingsRepository.getElevio()?.companyId ?: error("Knowledge base companyId null")
        val rawLanguage = settingsRepository.getLanguage()
        // Norwegian "no" is sent as "nb".
        val language = if (rawLanguage == "no") "nb" else rawLanguage
        // Callers destructure this; the posting methods ignore the language and fetchSettings
        // ignores the token.
        return Triple(sessionToken, companyId, language)
    }

    // Loads the knowledge base settings.
    override suspend fun clearCache() {
        // If fetchSettings throws, the assignment is skipped, so settings keeps its previous value
        // (null on first use) and the exception reaches the caller.
        settings = fetchSettings()
    }

    override suspend fun searchArticles(
        query: String
    ): Flow<PagingData<SuggestedArticle>> {
        // Resolved once and captured by the factory below, so every PagingSource the Pager
        // creates, including after invalidation, reuses this token and request body.
        val (sessionToken, companyId, language) = resolveSessionContext()
        val post = FindArticlesPost(
            languageId = language,
            pageUrl = "https://",
            text = query
        )
        // Loads pages of 10 and asks for the next page when access comes within one item of the
        // loaded edge; with placeholders off, only loaded items appear in the list.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                ArticlePagingSource(
                    service = service,
                    query = ArticleSearchQuery(
                        sessionToken = sessionToken,
                        companyId = companyId,
                        body = post
                    )
                )
            }
        ).flow
    }

    override suspend fun getCategories(): List<KnowledgeBaseArticle> {
        // Runs before the cache lookup, so even a cache hit needs a valid session token and
        // company id.
        val (sessionToken, companyId, language) = resolveSessionContext()
        val post = SuggestFromContextArticlesPost(
            languageId = language,
            pageUrl = "https://",
            keywords = emptyList(),
            autosuggest = true,
            paging = FindArticlesPostPaging(limit = 3)
        )

        // Return cached articles if available
        val cacheKey = language to language
        // Both halves of the key are the language, so "nb" gives ("nb", "nb") and results are
        // cached per language only. A hit returns the stored list without sending the request.
        articleCache[cacheKey]?.let { return it }

        // Fetch articles if not cached
        val result = safeApiCall("suggestFromContextArticles") {
            service.suggestFromContextArticles(sessionToken, companyId, post)
        }

        // On success each result becomes a KnowledgeBaseArticle with a null third field, and the
        // list is stored before it is returned. On error nothing is cached, so the next call sends
        // the request again.
        return when (result) {
            is ApiResult.Success -> result.data.data.suggestArticlesFromContext.results.map { article ->
                KnowledgeBaseArticle(
                    id = article.id,
                    title = article.title,
                    null
                )
            }.also {
                articleCache[cacheKey] = it
            }
            is ApiResult.Error -> {
                DixaLogger.error("Failed to suggest articles from context", throwable = result.throwable)
                emptyList()
            }
        }
    }

    override suspend fun getTopArticles(): List<KnowledgeBaseCategoryWithArticles> {
        val (sessionToken, companyId, language) = resolveSessionContext()
        val result = safeApiCall("getCategoriesWithArticles") {
            service.getCategoriesWithArticles(
                sessionToken = sessionToken,
                companyId = companyId,
                languageId = language,
                pageUrl = "https://"
            )
        }
        // Maps two levels: top categories and their subCategories, each with its articles and a
        // total taken from pageInfo.totalCount. Children get subCategories = null, so anything
        // below the second level is dropped. Unlike getCategories, this result is not cached.
        return when (result) {
            is ApiResult.Success -> result.data.data.categoriesWithArticles.map { category ->
                KnowledgeBaseCategoryWithArticles(
                    id = category.id,
                    title = category.title,
                    articles = category.articles.results.map { article ->
                        KnowledgeBaseArticle(
                            id = article.id,
                            title = article.title,
                            null
                        )
                    },
                    articlesMeta = KnowledgeBaseCategoryWithArticles.ArticlesMeta(
                        total = category.articles.pageInfo.totalCount,
                        null
                    ),
                    subCategories = category.subCategories.map { child ->
                        KnowledgeBaseCategoryWithArticles(
                            id = child.id,
                            title = child.title,
                            articles = child.articles.results.map { article ->
                                KnowledgeBaseArticle(
                                    id = article.id,
                                    title = article.title,
                                    null
                                )
                            },
                            articlesMeta = KnowledgeBaseCategoryWithArticles.ArticlesMeta(
                                total = child.articles.pageInfo.totalCount,
                                null
                            ),
                            subCategories = null,
                            false
                        )
                    },
                    false
                )
            }

            is ApiResult.Error -> {
                DixaLogger.error("Failed to get categories with articles", throwable = result.throwable)
                emptyList()
            }
        }
    }

    override suspend fun getCategoryWithArticles(
        categoryId: String,
        page: Int
    ): CategoryWithArticles {
        val (sessionToken, companyId, language) = resolveSessionContext()
        val result = safeApiCall("getCategoryArticles") {
            // The page argument is passed as offset unchanged, alongside a fixed limit of 10.
            service.getCategoryArticles(
                categoryId = categoryId,
                sessionToken = sessionToken,
                companyId = companyId,
                languageId = language,
                pageUrl = "https://",
                offset = page,
                limit = 10
            )
        }

        return when (result) {
            is ApiResult.Success -> {
                result.data.data.category
            }
            is ApiResult.Error -> {
                DixaLogger.error("Failed to get category articles", throwable = result.throwable)
                // On error, callers still get an object, with a blank id and an empty results
                // list, rather than null or an exception.
                CategoryWithArticles(
                    id = "",
                    articles = CategoryWithArticlesArticles(pageInfo = PageInfo(0, 0, 0), results = emptyList())
                )
            }
        }
    }

    override suspend fun getArticle(articleId: String): ArticleDetails? {
        val (sessionToken, companyId, language) = resolveSessionContext()
        val result = safeApiCall("getArticleDetails") {
            service.getArticleDetails(
                articleId = articleId,
                sessionToken = sessionToken,
                companyId = companyId,
                languageId = language,
                pageUrl = "https://"
            )
        }

        return when (result) {
            is ApiResult.Success -> {
                result.data.data.article.run {
                    // The category is flattened to its title. isFeedbackEnabled falls back to true
                    // while settings is null, that is, before clearCache has succeeded.
                    ArticleDetails(
                        id = id,
                        title = title,
                        category = category.title,
                        slug = slug,
                        body = body,
                        isFeedbackEnabled = settings?.articleFeedBackEnabled ?: true
                    )
                }
            }
            is ApiResult.Error -> {
                DixaLogger.error("Failed to get article details", throwable = result.throwable)
                // No article: the caller shows the error, whose retry asks again.
                null
            }
        }
    }

    /**
     * Unlike the other requests, this rethrows the failure after logging it, so clearCache and any
     * other caller see the exception. It is public but not one of the overridden members.
     */
    suspend fun fetchSettings(): KnowledgeBaseSettingsResponse.KnowledgeBaseSettings {
        // Only companyId and language are used, since the settings request takes no session token.
        val (_, companyId, language) = resolveSessionContext()
        val result = safeApiCall("getSettings") {
            settingsService.getSettings(companyId = companyId, locale = language)
        }
        return when (result) {
            is ApiResult.Success -> result.data.settings
            is ApiResult.Error -> {
                DixaLogger.error("Failed to get knowledge base settings", throwable = result.throwable)
                throw result.throwable
            }
        }
    }

    override suspend fun sendRequest(request: ArticleFeedbackInput): AsyncResult {
        val (sessionToken, companyId, _) = resolveSessionContext()
        val result = safeApiCall("postArticleFeedback") {
            // The body is built inside the safeApiCall block. Reaction.valueOf needs
            // request.reaction.value to match a constant name exactly, case included, or it throws
            // IllegalArgumentException.
            val post = ArticleFeedbackPost(
                articleTitle = request.articleTitle,
                pageUrl = "https://",
                reaction = ArticleFeedbackPost.Reaction.valueOf(request.reaction.value)
            )
            service.postArticleFeedback(
                articleId = request.articleId,
                sessionToken = sessionToken,
                companyId = companyId,
                body = post
            )
        }
        // Both branches return an AsyncResult, so callers get a value either way and must inspect
        // it to tell success from failure.
        return when (result) {
            is ApiResult.Success -> result.data.data.articleFeedback
            is ApiResult.Error -> {
                DixaLogger.error("Failed to post article feedback", throwable = result.throwable)
                AsyncResult("Failed")
            }
        }
    }

    override suspend fun submitForm(request: ArticleCommentRequest): AsyncResult {
        val (sessionToken, companyId, _) = resolveSessionContext()
        val result = safeApiCall("postArticleComment") {
            // The request's title fills articleTitle; text and email are sent as given, with no
            // check here.
            val post = ArticleCommentPost(
                articleTitle = request.title,
                pageUrl = "https://",
                text = request.text,
                email = request.email
            )
            service.postArticleComment(
                articleId = request.articleId,
                sessionToken = sessionToken,
                companyId = companyId,
                body = post
            )
        }
        return when (result) {
            is ApiResult.Success -> result.data.data.articleComment
            is ApiResult.Error -> {
                DixaLogger.error("Failed to post article comment", throwable = result.throwable)
                AsyncResult("Failed")
            }
        }
    }

    /**
     * Despite its name, this posts an article view, sent with the article's title.
     */
    override suspend fun submitArticleRating(articleId: String, articleTitle: String): AsyncResult {
        // The language is resolved but not sent; this post carries only the title and pageUrl.
        val (sessionToken, companyId, _) = resolveSessionContext()
        val result = safeApiCall("postArticleView") {
            val post = ArticleViewPost(
                articleTitle = articleTitle,
                pageUrl = "https://"
            )
            service.postArticleView(
                articleId = articleId,
                sessionToken = sessionToken,
                companyId = companyId,
                body = post
            )
        }
        return when (result) {
            is ApiResult.Success -> result.data.data.articleView
            is ApiResult.Error -> {
                DixaLogger.error("Failed to post article view", throwable = result.throwable)
                AsyncResult("Failed")
            }
        }
    }

    /**
     * Only the suggestion cache is emptied; settings stays loaded, so getArticle keeps its
     * feedback flag.
     */
    override fun clear() {
        articleCache.clear()
    }
}
