/*
 * Converts SuggestedFromContextArticlesResponseData to and from a JSON object keyed by
 * "suggestArticlesFromContext". The paginated articles are parsed and written by a
 * PaginatedFoundArticles adapter fetched from Moshi at construction and reused on every call.
 * fromJson collects the field in a nullable local and builds the data class only after endObject,
 * so the whole object is consumed before a missing-key error is raised.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestedFromContextArticlesResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedFromContextArticlesResponseData>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "suggestArticlesFromContext"
    )

    private val paginatedFoundArticlesAdapter: JsonAdapter<PaginatedFoundArticles> =
        moshi.adapter(
            PaginatedFoundArticles::class.java,
            emptySet(),
            "suggestArticlesFromContext"
        )

    /**
     * Capacity 62 equals 21 prefix characters, plus 40 for the class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(")
            .append("SuggestedFromContextArticlesResponseData")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SuggestedFromContextArticlesResponseData {
        var suggestArticlesFromContext: PaginatedFoundArticles? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, naming both the property and the key. A
                // repeated key overwrites the earlier value.
                0 -> suggestArticlesFromContext = paginatedFoundArticlesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "suggestArticlesFromContext",
                        "suggestArticlesFromContext",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty object, or one holding only unknown keys, leaves the local null and ends in
        // missingProperty.
        return suggestArticlesFromContext?.run {
            SuggestedFromContextArticlesResponseData(suggestArticlesFromContext = this)
        } ?: throw Util.missingProperty(
            "suggestArticlesFromContext",
            "suggestArticlesFromContext",
            reader
        )
    }

    override fun toJson(
        writer: JsonWriter,
        data: SuggestedFromContextArticlesResponseData?
    ) {
        data ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("suggestArticlesFromContext")
        paginatedFoundArticlesAdapter.toJson(writer, data.suggestArticlesFromContext)
        writer.endObject()
    }
}
