/*
 * Serves knowledge-base search results to Paging for a fixed query. Each load reads the
 * collection, session, language and help-center ids from the repository. It calls the search
 * service and maps each result and its tags and help centers into Article2. The page key is a
 * result offset that moves forward by the load size, and only forward paging is supported.
 */
package com.belretec.messenger.conversation

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.belretec.knowledgebase.model.dixa.SearchKnowledgeBasePost

internal class KnowledgeBaseSearchSource(
    private val repository: KnowledgeBaseRepository,
    private val query: String
): PagingSource<Int, Article2>() {

    data class SearchQuery(
        val collectionId: String,
        val sessionToken: String,
        val languageId: String,
        val searchTerms: String,
        val helpCenterId: String,
        val pageUrl: String?,
        val limit: Int,
    )

    /**
     * A null refresh key makes a refresh restart from the first result rather than near the
     * visible position.
     */
    override fun getRefreshKey(state: PagingState<Int, Article2>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Article2> {
        return try {
            // The first load has no key, so it starts at offset 0. Later keys come from nextKey
            // below.
            val page = params.key ?: 0
            // The repository's ids are read here, so a help center that failed to load gives an error page.
            val searchQuery = SearchQuery(repository.collectionId, repository.sessionToken, repository.settingsRepository.getLanguage(), query, repository.helpCenterId, null, params.loadSize)

            val searchKnowledgeBasePost = SearchKnowledgeBasePost(
                searchQuery.searchTerms,
                searchQuery.helpCenterId,
                searchQuery.pageUrl,
                page,
                searchQuery.limit,
            )

            val response = repository.service.searchKnowledgeBase(searchQuery.collectionId, searchQuery.sessionToken, searchQuery.languageId, searchKnowledgeBasePost)
            val articles = response.data.knowledgeBase.articleSearch.results.map { article ->
                val tags = article.tags.map { tag ->
                    Article2.ArticleTag(tag.id, tag.name, Article2.ArticleTag.TagType.values().firstOrNull { it.value == tag.type.value } ?: Article2.ArticleTag.TagType.Conversation, tag.isDeactivated ?: false)
                }

                val helpCenters = article.availableAt.helpCenters.map { helpCenter ->
                    Article2.ArticleHelpCenter(helpCenter.name, helpCenter.url, helpCenter.iconColor)
                }
                Article2(article.id, article.title, article.content.html, article.publishedAt, tags, helpCenters)
            }

            // A short or empty page ends paging. With loadSize 20 from offset 0, 20 results give
            // key 20, while 15 results give null and stop further loads.
            val nextKey = if (articles.isEmpty() || (articles.size < params.loadSize)) {
                null
            } else {
                page + params.loadSize
            }

            LoadResult.Page(
                data = articles,
                prevKey = null,
                nextKey = nextKey
            )
        } catch (error: Exception) {
            Logger.error("loadSearchArticles error", throwable = error)
            LoadResult.Error(error)
        }
    }
}
