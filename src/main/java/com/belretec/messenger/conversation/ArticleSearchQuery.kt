package com.belretec.messenger.conversation

import com.belretec.knowledgebase.model.elevio.FindArticlesPost

/**
 * What every page of one search sends: the session, the company and the search body (its paging
 * is replaced per page).
 */
data class ArticleSearchQuery(
    val sessionToken: String,
    val companyId: String,
    val body: FindArticlesPost,
)
