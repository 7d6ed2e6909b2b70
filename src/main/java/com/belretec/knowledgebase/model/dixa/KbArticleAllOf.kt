package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *
 * @param content The article content
 * @param publishedAt The publishing date.
 * @param tags An array containing the tags assigned to the article.
 * @param availableAt Where the article is available.
 */
@JsonClass(generateAdapter = true)
data class KbArticleAllOf(

    /* The article content */
    @Json(name = "content")
    val content: KbArticleContent,

    /* The publishing date. */
    @Json(name = "publishedAt")
    val publishedAt: Long,

    /* An array containing the tags assigned to the article. */
    @Json(name = "tags")
    val tags: List<Tag>,

    /* Where the article is available. */
    @Json(name = "availableAt")
    val availableAt: AvailableAtPayload
)
