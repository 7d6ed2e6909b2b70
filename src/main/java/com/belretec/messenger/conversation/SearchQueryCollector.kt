/*
 * Searches articles for the text present at call time and pushes each result to the fragment.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.collectLatest

internal class SearchQueryCollector(
    private val owner: SearchFragment,
    private val fragmentBinding: SearchArticlesBinding
) {
    suspend fun collect() {
        owner.viewModel.searchArticles(
            fragmentBinding.toolbar.editTextSearch.text.toString()
        ).collectLatest {
            // collectLatest cancels an unfinished update when a newer pair arrives.
            owner.showNoResults(it.second)
            owner.submitPagingData(it.first)
        }
    }
}
