package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The knowledge base part of a search response: the articles found.
 */
@JsonClass(generateAdapter = true)
data class KnowledgeBaseWithSearchArticles(
    @Json(name = "articleSearch") val articleSearch: ArticleSearch
) {
    /**
     * The articles found, in the order the response lists them; the results list is required.
     */
    @JsonClass(generateAdapter = true)
    data class ArticleSearch(
        @Json(name = "results") val results: List<KbArticle>
    )
}
