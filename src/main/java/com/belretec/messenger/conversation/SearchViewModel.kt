/*
 * Backs an article search screen: it exposes settings, passes back and article-detail navigation
 * to the router, and exposes debounced socket state. A search calls the repository's setRating
 * with the query and 10, caches the paged stream in viewModelScope, and wraps it in PagingFlow. On
 * each collection, PagingFlow maps every emitted page to ArticleSummary items of id and title and
 * pairs it with the query that produced it.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchViewModel(
    private val repository: ArticleSource,
    settingsComponent: SettingsComponent,
    private val navigationRouter: NavigationRouter,
    private val socketComponent: ChatConnection,
): BaseViewModel() {

    val settings = settingsComponent.config

    fun navigateBack() {
        navigationRouter.onComplete()
    }

    fun openArticle(articleId: String) {
        navigationRouter.onEvent(Destination.NativeArticleDetails(articleId))
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    fun socketEvents() = socketComponent.observeDebouncedState()

    /**
     * cachedIn comes before the mapping, so the cache holds Article2 pages and the mapping runs
     * again for each collector.
     */
    suspend fun searchArticles(query: String): Flow<Pair<PagingData<ArticleSummary>, String>> {
        return repository
            .setRating(query, 10)
            .cachedIn(viewModelScope)
            .asPagingFlow(query)
    }

    private class PagingFlow(
        private val source: Flow<PagingData<Article2>>,
        private val query: String
    ) : Flow<Pair<PagingData<ArticleSummary>, String>> {

        override suspend fun collect(
            collector: FlowCollector<Pair<PagingData<ArticleSummary>, String>>
        ) {
            return source.collect(
                PagingCollector(collector = collector, query = query)
            )
        }

        private class PagingCollector(
            private val collector: FlowCollector<Pair<PagingData<ArticleSummary>, String>>,
            private val query: String,
        ) : FlowCollector<PagingData<Article2>> {
            override suspend fun emit(value: PagingData<Article2>) {
                // The query is the one captured when searchArticles was called, not a later one.
                collector.emit(
                    value = Pair(value.map { ArticleSummary(it.id, it.title) }, query)
                )
            }
        }

    }

    private fun Flow<PagingData<Article2>>.asPagingFlow(query: String) = PagingFlow(
        source = this, query = query
    )

}
