/*
 * Reads and writes ArticleCommentResponseData as a JSON object with one required key,
 * "articleComment", and passes its value to the AsyncResult adapter taken from Moshi. fromJson
 * keeps the last value seen for that key and skips every other name. toJson writes only that key.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ArticleCommentResponseDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleCommentResponseData>() {
    /**
     * selectName gives 0 for "articleComment" and -1 for any other name, and the when below
     * branches on that result.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleComment")
    private val asyncResultAdapter: JsonAdapter<AsyncResult> = moshi.adapter<AsyncResult>(
            AsyncResult::class.java, emptySet(), "articleComment")

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("ArticleCommentResponseData").append(')') }

    override fun fromJson(reader: JsonReader): ArticleCommentResponseData {
        var articleComment: AsyncResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while a missing key throws only after the
                // loop.
                0 -> articleComment =
                    asyncResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articleComment", "articleComment", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader is left at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"other":1} the loop skips everything, articleComment stays null and missingProperty
        // throws.
        return ArticleCommentResponseData(
            articleComment = articleComment ?: throw Util.missingProperty("articleComment",
                    "articleComment", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleCommentResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleComment")
        asyncResultAdapter.toJson(writer, value_.articleComment)
        writer.endObject()
    }
}
