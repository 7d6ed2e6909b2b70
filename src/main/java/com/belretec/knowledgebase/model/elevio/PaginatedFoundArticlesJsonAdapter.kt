/*
 * Converts PaginatedFoundArticles to and from JSON with Moshi's streaming reader and writer. The
 * nested pageInfo and results values go to adapters fetched once from the Moshi instance at
 * construction. Reading stores each known field in a nullable local and skips unknown keys. It
 * builds the object only after the closing brace, so the order of fields in the input does not
 * matter.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaginatedFoundArticlesJsonAdapter(moshi: Moshi) : JsonAdapter<PaginatedFoundArticles>() {
    /**
     * Index order matters: selectName returns 0 for pageInfo and 1 for results, which matches the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageInfo", "results")
    private val pageInfoAdapter: JsonAdapter<PageInfo> =
        moshi.adapter(PageInfo::class.java, emptySet(), "pageInfo")
    private val listOfSuggestedArticleAdapter: JsonAdapter<List<SuggestedArticle>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SuggestedArticle::class.java),
            emptySet(), "results")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PaginatedFoundArticles")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PaginatedFoundArticles {
        var pageInfo: PageInfo? = null
        var results: List<SuggestedArticle>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one. An explicit JSON null
            // for either field throws instead of being kept.
            when (reader.selectName(options)) {
                0 -> {
                    pageInfo = pageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageInfo",
                        "pageInfo", reader)
                }
                1 -> {
                    results = listOfSuggestedArticleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
                        "results", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here, so both fields must be present; for example,
        // {"results":[]} alone fails on pageInfo.
        return PaginatedFoundArticles(
                pageInfo = pageInfo ?: throw Util.missingProperty("pageInfo", "pageInfo", reader),
                results = results ?: throw Util.missingProperty("results", "results", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: PaginatedFoundArticles?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageInfo")
        pageInfoAdapter.toJson(writer, value_.pageInfo)
        writer.name("results")
        listOfSuggestedArticleAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
