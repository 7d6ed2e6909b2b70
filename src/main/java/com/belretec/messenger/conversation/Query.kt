/*
 * Parameters of a search request. The page URL and the limit are nullable.
 */
package com.belretec.messenger.conversation

data class Query(
    val collectionId: String,
    val sessionToken: String,
    val helpCenterId: String,
    val languageId: String,
    val searchTerms: String,
    val pageUrl: String?,
    val limit: Int?
)
