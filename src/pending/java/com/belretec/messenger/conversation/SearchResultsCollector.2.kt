/*
 * Suspend function that forwards every pair emitted by viewModel.searchArticles for the given text
 * to the collector.
 */
package com.belretec.messenger.conversation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SearchResultsCollector(private val viewModel: ArticleSearchViewModel) : suspend (FlowCollector<Pair<PagingData<KnowledgeBaseArticle>, String>>, String) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Pair<PagingData<KnowledgeBaseArticle>, String>>, searchData: String) {
        // emitAll returns only after the search flow completes, so this call suspends until then.
        collector.emitAll(viewModel.searchArticles(searchData))
    }
}
