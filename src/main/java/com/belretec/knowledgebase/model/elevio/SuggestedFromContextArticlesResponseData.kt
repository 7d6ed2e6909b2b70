/*
 * Carries the paginated articles read from the "suggestArticlesFromContext" key inside the "data"
 * object.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestedFromContextArticlesResponseData(
    @Json(name = "suggestArticlesFromContext") val suggestArticlesFromContext: PaginatedFoundArticles
)
