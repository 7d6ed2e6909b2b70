/*
 * Reads and writes SuggestedArticlesResponseData as a JSON object with the single key
 * "suggestArticles". A PaginatedFoundArticles adapter is fetched from Moshi once, in the
 * constructor, and both fromJson and toJson hand the nested value to it. That leaves this class to
 * handle only the surrounding braces and the key. Reading fails when the key is absent or null,
 * and unknown keys are skipped.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestedArticlesResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedArticlesResponseData>() {

    /**
     * Lets selectName report index 0 for the one known key and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "suggestArticles"
    )

    private val paginatedFoundArticlesAdapter: JsonAdapter<PaginatedFoundArticles> =
        moshi.adapter(
            PaginatedFoundArticles::class.java,
            emptySet(),
            "suggestArticles"
        )

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
            .append("SuggestedArticlesResponseData")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SuggestedArticlesResponseData {
        var suggestArticles: PaginatedFoundArticles? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value wins. A JSON null throws through
                // Util.unexpectedNull instead of being stored.
                0 -> suggestArticles = paginatedFoundArticlesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "suggestArticles",
                        "suggestArticles",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached with a null local for {} or for {"other":1}: the unknown key is skipped first,
        // and then missingProperty throws.
        return suggestArticles?.run { SuggestedArticlesResponseData(suggestArticles = this) }
            ?: throw Util.missingProperty(
                "suggestArticles",
                "suggestArticles",
                reader
            )
    }

    override fun toJson(writer: JsonWriter, data: SuggestedArticlesResponseData?) {
        data ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("suggestArticles")
        paginatedFoundArticlesAdapter.toJson(writer, data.suggestArticles)
        writer.endObject()
    }
}
