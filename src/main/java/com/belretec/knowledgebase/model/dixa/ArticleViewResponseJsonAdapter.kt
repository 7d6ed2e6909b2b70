/*
 * Reads and writes ArticleViewResponse as a JSON object with one required member, data, whose
 * contents go to an ArticleViewResponseData adapter obtained from the Moshi instance. Reading
 * loops over the members, keeps data, skips the rest and fails if data is missing or null. Writing
 * emits only data.
 */
package com.belretec.knowledgebase.model.dixa

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleViewResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleViewResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val articleViewResponseDataAdapter: JsonAdapter<ArticleViewResponseData> = JsonAdapters.adapterFor(moshi, ArticleViewResponseData::class.java, "data", "moshi.adapter(ArticleVie\u2026java, emptySet(), \"data\")")

    override fun fromJson(reader: JsonReader): ArticleViewResponse {
        // Stays null until a data member is read, which lets the end-of-object check tell a
        // missing field apart from a present one.
        var data_: ArticleViewResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data_ = articleViewResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (data_ != null) {
            ArticleViewResponse(data_)
        } else {
            throw Util.missingProperty("data_", "data", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: ArticleViewResponse?) {
        if (value == null) {
            // Nullable values must go through nullSafe(), which writes JSON null itself instead of
            // calling this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("data")
            articleViewResponseDataAdapter.toJson(writer, value.data)
            writer.endObject()
        }
    }

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(
        StringBuilder(41),
        "GeneratedJsonAdapter(",
        "ArticleViewResponse",
        ')',
        "toString(...)"
    )
}
