/*
 * Wraps a native knowledge-base network service, turning its responses into app entities and
 * keeping in-memory caches of article summaries and categories per language. clearCache must
 * succeed first: it sets the session token, help-center id and collection id that the other
 * network calls read from lateinit properties. getPreferences walks the returned category tree
 * into both caches, which clearArticle and getArticle then read, and reset empties them. Network
 * calls go through safeApiCall into ApiResult. Failures are logged and turned into null, an empty
 * result or nothing, while missing setup throws.
 */
package com.belretec.messenger.conversation

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.belretec.knowledgebase.model.dixa.ArticleCommentPost
import com.belretec.knowledgebase.model.dixa.ArticleRatePost
import com.belretec.knowledgebase.model.dixa.ArticleViewPost
import com.belretec.knowledgebase.model.dixa.KbArticleBase
import com.belretec.knowledgebase.model.dixa.KbCategory
import com.belretec.knowledgebase.native_.data.network.NativeKnowledgeBaseService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

internal class KnowledgeBaseRepository(
    val service: NativeKnowledgeBaseService,
    private val authComponent: SessionStore,
    val settingsRepository: MessengerSettings
) : ArticleSource {

    /**
     * Set only once the whole setup chain in clearCache succeeds. A failed run leaves it false, so
     * the next call retries from the start, and markRead refuses to run while it is false.
     */
    private var initialized = false

    /**
     * Reading any of these three before clearCache has assigned them throws
     * UninitializedPropertyAccessException, so clearCache must finish before getPreferences,
     * getArticle or the post methods run, none of which check initialized.
     */
    lateinit var sessionToken: String
    lateinit var helpCenterId: String
    lateinit var collectionId: String

    // Both caches are keyed by language and id
    private val articleCache = HashMap<Pair<String, String?>, ArticleSummary>()
    /**
     * Values are whole subtrees, so a lookup returns the category with its nested articles and
     * children as they were last fetched.
     */
    private val categoryCache = HashMap<Pair<String, String?>, BoardCategory>()

    private fun KbArticleBase.toArticleSummary() = ArticleSummary(
        articleId = id,
        title = title
    )

    /**
     * Recursive: a null child list becomes empty, which ends the recursion at leaf categories.
     */
    private fun List<KbCategory>.toCategoryNodes(): List<BoardCategory> = map { cat ->
        BoardCategory(
            id = cat.id,
            title = cat.title,
            articles = cat.articles.map { it.toArticleSummary() },
            categories = (cat.categories ?: emptyList()).toCategoryNodes()
        )
    }

    private fun cacheArticle(article: ArticleSummary) {
        // The language is read at call time, so one article cached under two languages gets two
        // entries, and a repeat under the same language replaces the earlier value.
        val key = settingsRepository.getLanguage() to article.articleId
        articleCache[key] = article
    }

    /**
     * Walks the whole subtree so nested categories and their articles can be found directly by id.
     * If an id occurs twice in the tree, the one visited last wins.
     */
    private fun cacheCategory(category: BoardCategory) {
        val key = settingsRepository.getLanguage() to category.id
        categoryCache[key] = category
        category.articles.forEach(::cacheArticle)
        category.categories.forEach(::cacheCategory)
    }

    /**
     * Fills result in place, sharing seen across siblings and recursion so no id is added twice.
     * Example: limit 5, empty result, cap 5, category A with 3 articles and sibling B with 4: A
     * adds 3, then B adds only 2.
     */
    private fun collectArticles(
        result: MutableList<ArticleSummary>,
        limit: Int,
        seen: MutableSet<String?>,
        categories: List<BoardCategory>,
        maxPerCategory: Int,
    ) {
        for (category in categories) {
            // Checked before each category, including in recursive calls, so no further categories
            // are visited once limit is reached.
            if (result.size >= limit) return
            category.articles
                .filterNot { it.articleId in seen }
                .take(maxPerCategory)
                .take(limit - result.size)
                .forEach { article ->
                    result.add(article)
                    seen.add(article.articleId)
                }
            // Depth-first: a category's own articles come before those of its subcategories, which
            // come before its next sibling.
            collectArticles(result, limit, seen, category.categories, maxPerCategory)
        }
    }

    /**
     * Returns null both when the call fails and when the response holds no help center. A missing
     * collection stays null here, and clearCache treats that as a failure.
     */
    private suspend fun fetchHelpCenter(helpCenterId: String): HelpCenterEntity? {
        return when (val result = safeApiCall("getHelpCenter") {
            service.getHelpCenter(helpCenterId, sessionToken, settingsRepository.getLanguage())
        }) {
            is ApiResult.Success -> result.data.data.helpCenter?.let { hc ->
                HelpCenterEntity(
                    id = hc.id,
                    name = hc.name,
                    collection = hc.collection?.let {
                        HelpCenterCollectionEntity(id = it.id, title = it.title)
                    },
                )
            }
            is ApiResult.Error -> {
                DixaLogger.error("Failed to get help center", throwable = result.throwable)
                null
            }
        }
    }

    /**
     * Runs on Dispatchers.IO and returns at once after it has succeeded. The two missing values
     * throw IllegalStateException, while a failed help-center fetch only logs and returns, leaving
     * initialized false.
     */
    override suspend fun clearCache() = withContext(Dispatchers.IO) {
        if (initialized) return@withContext

        // A null result aborts setup with an exception before any property is assigned.
        sessionToken = authComponent.fetchUpdate(10000L)
            ?: throw IllegalStateException("Session Token null")

        helpCenterId = settingsRepository.getNativeKnowledge()?.helpCenterId
            ?: throw IllegalStateException("helpCenterId is missing")

        // On these early returns the session token and help-center id stay assigned, and a later
        // call overwrites them.
        val helpCenter = fetchHelpCenter(helpCenterId) ?: run {
            DixaLogger.error("Failed to fetch help center, initialization aborted")
            return@withContext
        }

        collectionId = helpCenter.collection?.id ?: run {
            DixaLogger.error("Help center collection is null, initialization aborted")
            return@withContext
        }

        initialized = true
    }

    /**
     * Always makes a network call and never reads the caches. The result is then merged into them,
     * whether it is real data or the fallback.
     */
    override suspend fun getPreferences(): KnowledgeBaseEntity {
        val result = safeApiCall("getKnowledgeBase") {
            service.getKnowledgeBase(collectionId, sessionToken, settingsRepository.getLanguage())
        }

        val kb = when (result) {
            is ApiResult.Success -> result.data.data.knowledgeBase.let {
                KnowledgeBaseEntity(
                    id = it.id,
                    articles = it.articles.map { article -> article.toArticleSummary() },
                    categories = it.categories.toCategoryNodes()
                )
            }
            is ApiResult.Error -> {
                DixaLogger.error("Failed to get knowledge base", throwable = result.throwable)
                // On failure the caller gets an entity with no articles or categories instead of
                // an exception, so the caching below adds nothing.
                KnowledgeBaseEntity(
                    id = "",
                    articles = emptyList(),
                    categories = emptyList()
                )
            }
        }

        kb.articles.forEach(::cacheArticle)
        kb.categories.forEach(::cacheCategory)

        return kb
    }

    override suspend fun getArticle(articleId: String): Article2? {
        // Only a full Article2 satisfies the cache. Summaries stored from the category tree fail
        // the cast, so those ids still go to the network.
        val key = settingsRepository.getLanguage() to articleId
        (articleCache[key] as? Article2)?.let { return it }

        val result = safeApiCall("getKnowledgeBaseArticle") {
            service.getKnowledgeBaseArticle(
                collectionId,
                articleId,
                sessionToken,
                settingsRepository.getLanguage()
            )
        }

        // A built article replaces any cached summary under the same language and id. It is then
        // served from the cache until reset runs or getPreferences stores the summary again.
        return when (result) {
            is ApiResult.Success -> result.data.data.knowledgeBase.article?.let {
                Article2(
                    id = it.id,
                    title = it.title,
                    contentHtml = it.content.html,
                    publishedAt = it.publishedAt,
                    tags = it.tags.map { tag ->
                        Article2.ArticleTag(
                            id = tag.id,
                            name = tag.name,
                            type = Article2.ArticleTag.TagType.values().find {
                                // Tag types are matched on their value. An unknown value falls
                                // back to Conversation rather than failing the whole article.
                                it.value == tag.type.value
                            } ?: Article2.ArticleTag.TagType.Conversation,
                            isDeactivated = tag.isDeactivated ?: false
                        )
                    },
                    availableAt = it.availableAt.helpCenters.map { hc ->
                        Article2.ArticleHelpCenter(
                            name = hc.name,
                            url = hc.url,
                            iconColor = hc.iconColor
                        )
                    },
                )
            }.also { article ->
                if (article != null) cacheArticle(article)
            }
            is ApiResult.Error -> {
                DixaLogger.error("Failed to get knowledge base article", throwable = result.throwable)
                null
            }
        }
    }

    override suspend fun sendFeedback(articleId: String, feedback: Feedback2) {
        val result = safeApiCall("helpCenterArticleRate") {
            // A feedback value with no matching Reaction is sent as POSITIVE.
            val reaction = com.belretec.knowledgebase.model.dixa.ArticleRatePost.Reaction.values()
                .find { it.value == feedback.value } ?: com.belretec.knowledgebase.model.dixa.ArticleRatePost.Reaction.POSITIVE

            service.helpCenterArticleRate(
                helpCenterId = helpCenterId,
                articleId = articleId,
                sessionToken = sessionToken,
                language = settingsRepository.getLanguage(),
                body = ArticleRatePost(reaction)
            )
        }

        // Failures are only logged, so the caller cannot tell whether the rating was stored.
        if (result is ApiResult.Error) {
            DixaLogger.error("Failed to rate article", throwable = result.throwable)
        }
    }

    override suspend fun updateArticle(articleId: String, text: String) {
        val result = safeApiCall("helpCenterArticleComment") {
            service.helpCenterArticleComment(
                helpCenterId = helpCenterId,
                articleId = articleId,
                sessionToken = sessionToken,
                language = settingsRepository.getLanguage(),
                body = ArticleCommentPost(text)
            )
        }

        if (result is ApiResult.Error) {
            DixaLogger.error("Failed to post article comment", throwable = result.throwable)
        }
    }

    /**
     * Posts an empty ArticleViewPost for the article. As with the rating and comment calls, errors
     * are logged and not returned.
     */
    override suspend fun deleteArticle(articleId: String) {
        val result = safeApiCall("helpCenterArticleView") {
            service.helpCenterArticleView(
                helpCenterId = helpCenterId,
                articleId = articleId,
                sessionToken = sessionToken,
                language = settingsRepository.getLanguage(),
                body = ArticleViewPost()
            )
        }

        if (result is ApiResult.Error) {
            DixaLogger.error("Failed to post article view", throwable = result.throwable)
        }
    }

    /**
     * Leaves initialized and the session fields untouched, so clearCache still returns early
     * afterwards. Only getPreferences or getArticle refill the caches.
     */
    override fun reset() {
        articleCache.clear()
        categoryCache.clear()
    }

    /**
     * Reads the cache only. It returns null until getPreferences has stored this category under
     * the current language, and again after reset.
     */
    override fun clearArticle(categoryId: String): BoardCategory? =
        categoryCache[settingsRepository.getLanguage() to categoryId]

    /**
     * Paging needs a fresh PagingSource on each refresh, so the factory builds a new
     * KnowledgeBaseSearchSource for the query every time. prefetchDistance 1 loads the next page
     * only when the last loaded item is near.
     */
    override fun setRating(query: String, pageSize: Int): Flow<PagingData<Article2>> = Pager(
        PagingConfig(
            pageSize = pageSize,
            prefetchDistance = 1,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { KnowledgeBaseSearchSource(this, query) }
    ).flow

    /**
     * Unlike the other reads, it checks setup first and throws IllegalStateException if clearCache
     * has not succeeded. It fetches the knowledge base again without touching the caches, then
     * picks root articles before category articles.
     */
    override suspend fun markRead(limit: Int): List<ArticleSummary> {
        check(initialized) { "Repository not initialized. Call initialize() first." }

        val kb = when (val result = safeApiCall("suggestContextualKnowledgeBase") {
            service.getKnowledgeBase(collectionId, sessionToken, settingsRepository.getLanguage())
        }) {
            is ApiResult.Success -> result.data.data.knowledgeBase.let { response ->
                response.articles.map { it.toArticleSummary() } to response.categories.map { cat ->
                    BoardCategory(
                        id = cat.id,
                        title = cat.title,
                        articles = cat.articles.map { it.toArticleSummary() },
                        categories = (cat.categories ?: emptyList()).toCategoryNodes()
                    )
                }
            }
            is ApiResult.Error -> {
                DixaLogger.error("Failed to suggest contextual knowledge base", throwable = result.throwable)
                // A failed fetch returns an empty list rather than a partial one.
                return emptyList()
            }
        }

        val result = mutableListOf<ArticleSummary>()
        val seen = mutableSetOf<String?>()

        // Root articles fill the list first, up to limit, and their ids go into seen so the
        // category passes skip them. A negative limit makes take throw IllegalArgumentException.
        kb.first
            .filterNot { it.articleId in seen }
            .take(limit)
            .forEach { article ->
                result.add(article)
                seen.add(article.articleId)
            }

        // Top up from the categories, lowering the per-category cap on each pass
        var maxPerCategory = limit
        // Stops once result reaches limit, or after at most limit passes as maxPerCategory falls
        // to zero. With limit 0 the loop never runs. Example: limit 4, two root articles and one
        // category of five gives the two root articles, then the category's first two.
        while (result.size < limit) {
            collectArticles(result, limit, seen, kb.second, maxPerCategory)
            maxPerCategory--
            if (maxPerCategory <= 0) break
        }

        return result
    }
}
