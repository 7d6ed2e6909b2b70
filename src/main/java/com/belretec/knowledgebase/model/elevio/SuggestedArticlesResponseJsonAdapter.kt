/*
 * Reads and writes the outer SuggestedArticlesResponse object, whose only key is "data". The
 * nested object goes to a SuggestedArticlesResponseData adapter looked up from Moshi. That adapter
 * in turn hands "suggestArticles" to the paginated-articles adapter, so a full parse walks
 * {"data":{"suggestArticles":{...}}} from the outside in.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestedArticlesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedArticlesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "data"
    )

    private val suggestedArticlesResponseDataAdapter: JsonAdapter<SuggestedArticlesResponseData> =
        moshi.adapter(
            SuggestedArticlesResponseData::class.java,
            emptySet(),
            "data"
        )

    /**
     * Capacity 47 is the 21-character prefix plus the 25-character class name plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
            .append("SuggestedArticlesResponse")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SuggestedArticlesResponse {
        var data_: SuggestedArticlesResponseData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data_ = suggestedArticlesResponseDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "data_",
                        "data",
                        reader
                    )
                -1 -> {
                    // An unknown key must have both its name and its value consumed, so that the
                    // next hasNext call sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty object, or one without "data", leaves data_ null and ends in missingProperty.
        return data_?.run { SuggestedArticlesResponse(data = this) }
            ?: throw Util.missingProperty(
                "data_",
                "data",
                reader
            )
    }

    override fun toJson(writer: JsonWriter, response: SuggestedArticlesResponse?) {
        // Null input throws rather than writing a JSON null, so a nullSafe wrapper is needed for
        // nullable values.
        response ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        suggestedArticlesResponseDataAdapter.toJson(writer, response.data)
        writer.endObject()
    }
}
