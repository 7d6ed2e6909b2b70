/*
 * Reads and writes SearchArticlesResponseData as a JSON object with one searchArticles key. The
 * nested value goes to the PaginatedFoundArticles adapter obtained from Moshi when this adapter is
 * built. fromJson ignores any other keys and fails if searchArticles is null or absent. toJson
 * always writes exactly that one key.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchArticlesResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchArticlesResponseData>() {

    /**
     * Only index 0 exists here; any other name makes selectName return -1, which falls to the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("searchArticles")
    private val paginatedFoundArticlesAdapter: JsonAdapter<PaginatedFoundArticles> =
        moshi.adapter(PaginatedFoundArticles::class.java, emptySet(), "searchArticles")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
            .append("SearchArticlesResponseData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SearchArticlesResponseData {
        var searchArticles: PaginatedFoundArticles? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    searchArticles = paginatedFoundArticlesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("searchArticles", "searchArticles", reader)
                }

                -1 -> {
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned for the next
                    // key; for example, an extra "meta":{...} is discarded whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchArticlesResponseData(
            searchArticles = searchArticles
                ?: throw Util.missingProperty("searchArticles", "searchArticles", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchArticlesResponseData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("searchArticles")
        paginatedFoundArticlesAdapter.toJson(writer, value_.searchArticles)
        writer.endObject()
    }
}
