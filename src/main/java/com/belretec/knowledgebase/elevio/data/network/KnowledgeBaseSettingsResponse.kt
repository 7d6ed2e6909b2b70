/*
 * Wraps the knowledge base settings under a settings JSON key. The nested type carries only
 * whether article feedback is enabled.
 */
package com.belretec.knowledgebase.elevio.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class KnowledgeBaseSettingsResponse(@Json(name = "settings") val settings: KnowledgeBaseSettings) {
    @JsonClass(generateAdapter = true)
    data class KnowledgeBaseSettings(
        @Json(name = "article_feedback_enabled") val articleFeedBackEnabled: Boolean
    )
}
