/*
 * Reads and writes ArticleCommentResponse as a JSON object with one required key, "data", whose
 * contents go to the ArticleCommentResponseData adapter obtained from Moshi. Parsing therefore
 * nests through that adapter down to the AsyncResult one. Unknown keys are skipped, and if "data"
 * appears more than once the last value wins.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ArticleCommentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleCommentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val articleCommentResponseDataAdapter: JsonAdapter<ArticleCommentResponseData> =
            moshi.adapter<ArticleCommentResponseData>(ArticleCommentResponseData::class.java,
            emptySet(), "data")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ArticleCommentResponse").append(')') }

    override fun fromJson(reader: JsonReader): ArticleCommentResponse {
        var data: ArticleCommentResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    data = articleCommentResponseDataAdapter.fromJson(reader) ?: throw
                        // The error names the Kotlin property as "data_" and the JSON key as
                        // "data".
                        Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "data", such as {}, leaves data null, so missingProperty throws here.
        return ArticleCommentResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleCommentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The output is always {"data": ...}, with the nested object written by the inner adapter.
        articleCommentResponseDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
