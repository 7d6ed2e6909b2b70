/*
 * Loads knowledge base search results page by page for Paging. Each load copies the query body
 * with a paging window of the requested size, starting at the key offset, and calls the search
 * service. The results become a page, or any exception becomes an error result.
 */
package com.belretec.messenger.conversation

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.belretec.knowledgebase.elevio.data.network.KnowledgeBaseService
import com.belretec.knowledgebase.model.elevio.FindArticlesPostPaging
import com.belretec.knowledgebase.model.elevio.SuggestedArticle

internal class ArticlePagingSource(
    private val service: KnowledgeBaseService,
    private val query: ArticleSearchQuery,
) : PagingSource<Int, SuggestedArticle>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SuggestedArticle> {
        return try {
            // A null key (first load or refresh) starts at offset 0.
            val currentPositionMarker = params.key ?: 0
            val articles = service
                .searchArticles(
                    query.sessionToken,
                    query.companyId,
                    query.body.copy(
                        paging = FindArticlesPostPaging(
                            params.loadSize,
                            currentPositionMarker
                        )
                    )
                )
                .data.searchArticles.results
            // Only a full page suggests more may follow. With key 0 and loadSize 20, twenty
            // results give next key 20, while 12 results or none end paging.
            val nextFrom = if (articles.isNotEmpty() && articles.size >= params.loadSize) {
                currentPositionMarker + params.loadSize
            } else {
                null
            }
            // The previous key is null, so paging only moves forward.
            LoadResult.Page(articles, null, nextFrom)
        } catch (e: Exception) {
            Logger.error("loadSearchArticles error", throwable = e)
            LoadResult.Error(e)
        }
    }

    /**
     * With no refresh key, a refresh reloads from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, SuggestedArticle>): Int? = null
}
