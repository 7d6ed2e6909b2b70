/*
 * For each pair, passes the string to showNoResultsFor before submitting the paging data of
 * article summaries to the search fragment.
 */
package com.belretec.messenger.conversation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

class PagingDataCollector(private val fragment: SearchFragment) : FlowCollector<Pair<PagingData<ArticleSummary>, String>> {
    override suspend fun emit(value: Pair<PagingData<ArticleSummary>, String>) {
        fragment.showNoResultsFor(value.second)
        fragment.submitPagingData(value.first)
    }
}
