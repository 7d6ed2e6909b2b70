/*
 * Groups a session token and a company id with a FindArticlesPost request body.
 */
package com.belretec.messenger.conversation

import com.belretec.knowledgebase.model.elevio.FindArticlesPost

data class SearchQuery(
    val sessionToken: String,
    val companyId: String,
    val body: FindArticlesPost
)
