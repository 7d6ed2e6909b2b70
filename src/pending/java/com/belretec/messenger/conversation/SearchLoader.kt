/*
 * Searches with the toolbar's current text, handing each result's query and paging data to the
 * fragment.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.collectLatest

/**
 * Executes search query and updates view state
 */
internal class SearchLoader(
    private val viewModel: SearchFragment2,
    private val searchInput: SearchArticlesBinding,
) {

    /**
     * Suspends while the flow runs; collectLatest cancels a result's handling when a newer one
     * arrives.
     */
    suspend fun load() {
        viewModel.viewModel
            .searchArticles(query = searchInput.toolbar.input.text.toString())
            .collectLatest { (articles, query) ->
                viewModel.applySearchQuery(query)
                viewModel.submitPagingData(articles)
            }
    }
}
