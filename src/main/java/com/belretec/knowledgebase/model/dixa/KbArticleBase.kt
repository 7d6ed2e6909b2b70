package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds only id and title, both required when parsed by the generated adapter.
 */
@JsonClass(generateAdapter = true)
data class KbArticleBase(

    /**
     * Unique identifier (id).
     */
    @Json(name = "id")
    val id: String,

    /**
     * The title of the article
     */
    @Json(name = "title")
    val title: String
)
