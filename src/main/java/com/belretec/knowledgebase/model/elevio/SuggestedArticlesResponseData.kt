/*
 * Carries the paginated articles read from the "suggestArticles" key inside the "data" object.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestedArticlesResponseData(
    @Json(name = "suggestArticles") val suggestArticles: PaginatedFoundArticles
)
