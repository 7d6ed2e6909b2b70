/*
 * Reads and writes ArticleRateResponse as a JSON object whose only known key, "data", is handled
 * by the ArticleRateResponseData adapter. fromJson skips unknown keys and throws when "data" is
 * null or never appears. toJson rejects null input and otherwise writes "data" as a nested object.
 */
package com.belretec.knowledgebase.model.dixa

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleRateResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleRateResponse>() {
    /**
     * Index 0 is "data"; every other key gives -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val articleRateResponseDataAdapter: JsonAdapter<ArticleRateResponseData> =
        JsonAdapters.adapterFor(
            moshi,
            ArticleRateResponseData::class.java,
            "data",
            "moshi.adapter(ArticleRat\u2026java, emptySet(), \"data\")"
        )

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(
        StringBuilder(41), "GeneratedJsonAdapter(", "ArticleRateResponse", ')', "toString(...)"
    )

    override fun fromJson(reader: JsonReader): ArticleRateResponse {
        // Stays null until the "data" key is read, which lets the missing-key check after the loop
        // detect absence.
        var data_: ArticleRateResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The error names the property as data_ and the JSON key as data. A repeated
                    // key overwrites the earlier value.
                    data_ = articleRateResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )
                }
            }
        }
        reader.endObject()
        // "data" has no default, so a plain constructor call is enough and no mask is tracked.
        return ArticleRateResponse(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleRateResponse?) {
        // Null input throws instead of producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        articleRateResponseDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
