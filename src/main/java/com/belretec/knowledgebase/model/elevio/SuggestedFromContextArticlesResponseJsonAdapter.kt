/*
 * Handles the outer {"data": ...} wrapper of a context-suggestion reply. The inner object is
 * delegated to a SuggestedFromContextArticlesResponseData adapter obtained from Moshi, so the
 * nested level does its own key matching, skipping and error checks. This class applies the same
 * pattern to "data" alone.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestedFromContextArticlesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedFromContextArticlesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "data"
    )

    private val suggestedFromContextArticlesResponseDataAdapter: JsonAdapter<SuggestedFromContextArticlesResponseData> =
        moshi.adapter(
            SuggestedFromContextArticlesResponseData::class.java,
            emptySet(),
            "data"
        )

    /**
     * Capacity 58 matches the 21-character prefix, plus the 36-character class name, plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(")
            .append("SuggestedFromContextArticlesResponse")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SuggestedFromContextArticlesResponse {
        // Stays null until "data" is read, which lets the return step tell an absent key from a
        // present one.
        var data_: SuggestedFromContextArticlesResponseData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data_ = suggestedFromContextArticlesResponseDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "data_",
                        "data",
                        reader
                    )
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return data_?.run { SuggestedFromContextArticlesResponse(data = this) }
            ?: throw Util.missingProperty(
                "data_",
                "data",
                reader
            )
    }

    override fun toJson(
        writer: JsonWriter,
        response: SuggestedFromContextArticlesResponse?
    ) {
        // Writing null throws a NullPointerException; wrapping the adapter with nullSafe() emits a
        // JSON null instead.
        response ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        suggestedFromContextArticlesResponseDataAdapter.toJson(writer, response.data)
        writer.endObject()
    }
}
