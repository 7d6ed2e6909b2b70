/*
 * Hands each collected pair of paged articles and query text to the fragment.
 */
package com.belretec.messenger.conversation

import androidx.paging.PagingData

internal class SearchResultsCollector(
    private val fragment: SearchFragment
) : suspend (Pair<PagingData<KnowledgeBaseArticle>, String>) -> Unit {

    override suspend fun invoke(value: Pair<PagingData<KnowledgeBaseArticle>, String>) {
        // The query goes to the fragment before its paging data.
        fragment.applySearchQuery(value.second)
        fragment.submitPagingData(value.first)
    }
}
