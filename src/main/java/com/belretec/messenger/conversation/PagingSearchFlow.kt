package com.belretec.messenger.conversation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the paging search results for the given query.
 */
internal suspend fun FlowCollector<Pair<PagingData<ArticleSummary>, String>>.emitPagingSearch(
    viewModel: SearchViewModel,
    query: String
) {
    // Forwards every page update from the view model's search, each paired with a String.
    val searchResults = viewModel.searchArticles(query)
    emitAll(searchResults)
}
