/*
 * Backs the article search screen by exposing theme settings, forwarding back and article-open
 * actions to the navigation router, relaying the chat connection state and serving paged search
 * results. searchArticles caches the repository's paging flow in viewModelScope and wraps it in
 * MappedPagingFlow. That flow's collector turns each SuggestedArticle page into
 * KnowledgeBaseArticle items and pairs the page with its query.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.belretec.knowledgebase.model.elevio.SuggestedArticle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The search screen's view model; viewModelScope ends with its lifecycle.
 */
internal class ArticleSearchViewModel(
    private val repository: SuggestedArticleRepository,
    settingsComponent: SettingsComponent,
    private val navigationRouter: NavigationRouter,
    private val socketComponent: ChatConnection,
) : BaseViewModel() {

    val settings: Theme = settingsComponent.config

    fun navigateBack() {
        navigationRouter.onComplete()
    }

    fun openArticle(articleId: String) {
        navigationRouter.onEvent(Destination.ArticleDetails(articleId))
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    fun getEvents(): Flow<ChatConnection.ConnectionState> {
        return socketComponent.observeDebouncedState()
    }

    // Each emitted page is mapped to articles and paired with the query that produced it
    suspend fun searchArticles(query: String): Flow<Pair<PagingData<KnowledgeBaseArticle>, String>> {
        // cachedIn keeps loaded pages in viewModelScope, so a new collector reuses them instead of
        // reloading. Each call builds a fresh cached flow for its own query.
        return repository.searchArticles(query).cachedIn(viewModelScope).let { flow ->
            MappedPagingFlow(flow, query)
        }
    }

    /**
     * This is a cold flow: each collect subscribes to upstream anew and wraps the downstream
     * collector, so the mapping runs per collection, after the cache.
     */
    class MappedPagingFlow(
        private val upstream: Flow<PagingData<SuggestedArticle>>,
        private val query: String
    ): Flow<Pair<PagingData<KnowledgeBaseArticle>, String>> {

        override suspend fun collect(collector: FlowCollector<Pair<PagingData<KnowledgeBaseArticle>, String>>) {
            upstream.collect(
                PagingMapCollector(
                    collector,
                    query
                )
            )
        }

        class PagingMapCollector(
            private val collector: FlowCollector<Pair<PagingData<KnowledgeBaseArticle>, String>>,
            private val query: String
        ): FlowCollector<PagingData<SuggestedArticle>> {

            override suspend fun emit(value: PagingData<SuggestedArticle>) {
                collector.emit(
                    Pair(
                        value.map {
                            KnowledgeBaseArticle(
                                id = it.id,
                                title = it.title,
                                titleHighlight = it.highlights?.title
                            )
                        },
                        query
                    )
                )
            }
        }
    }
}
