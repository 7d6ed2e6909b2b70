package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use a generated adapter for this class, so every non-null property
 * becomes a required JSON field.
 */
@JsonClass(generateAdapter = true)
data class KbArticle(

    /**
     * Unique identifier (id).
     */
    @Json(name = "id")
    val id: String,

    /**
     * The title of the article
     */
    @Json(name = "title")
    val title: String,

    /**
     * The article content
     */
    @Json(name = "content")
    val content: KbArticleContent,

    /**
     * The publishing date.
     */
    @Json(name = "publishedAt")
    val publishedAt: Long,

    /**
     * An array containing the tags assigned to the article.
     */
    @Json(name = "tags")
    val tags: List<Tag>,

    /**
     * Where the article is available.
     */
    @Json(name = "availableAt")
    val availableAt: AvailableAtPayload
)
