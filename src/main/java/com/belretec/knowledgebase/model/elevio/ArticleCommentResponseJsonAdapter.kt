/*
 * Reads and writes ArticleCommentResponse as a JSON object whose only recognised key is "data".
 * The nested value goes to whatever adapter Moshi supplies for ArticleCommentResponseData. Unknown
 * keys are skipped with their values, and a null or absent "data" throws.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@kotlin.Suppress("UNREACHABLE_CODE", "UNUSED_EXPRESSION", "UNUSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN", "USELESS_ELVIS")
internal class ArticleCommentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleCommentResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val articleCommentResponseDataAdapter: JsonAdapter<ArticleCommentResponseData> = moshi.adapter(ArticleCommentResponseData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): ArticleCommentResponse {
        var data_: ArticleCommentResponseData? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The Kotlin property here is data_ while the JSON name is data, so both are
                    // passed and the error can name each.
                    data_ = articleCommentResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                
            }
        }
        reader.endObject()
        return ArticleCommentResponse(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleCommentResponse?) {
        // A null argument throws NullPointerException rather than writing JSON null; a caller that
        // must write null has to use the nullSafe wrapper, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        articleCommentResponseDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ArticleCommentResponse").append(')')
    }

}
