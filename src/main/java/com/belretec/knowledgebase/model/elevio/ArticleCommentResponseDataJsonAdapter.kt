/*
 * Converts between ArticleCommentResponseData and a JSON object with one known key,
 * "articleComment", whose value is handed to the AsyncResult adapter that Moshi supplies. fromJson
 * scans the object's names, keeps the last non-null articleComment it sees, and skips every other
 * name along with its value. It fails if the key never appeared. toJson writes the same single key
 * back.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@kotlin.Suppress("UNREACHABLE_CODE", "UNUSED_EXPRESSION", "UNUSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN", "USELESS_ELVIS")
class ArticleCommentResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleCommentResponseData>() {

    /**
     * Matching through Options makes selectName return 0 for "articleComment" and -1 for any other
     * name, and the when below switches on that result.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleComment")

    private val asyncResultAdapter: JsonAdapter<AsyncResult> = moshi.adapter(AsyncResult::class.java, emptySet(), "articleComment")

    override fun fromJson(reader: JsonReader): ArticleCommentResponseData {
        var articleComment: AsyncResult? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here at once instead of counting as absent; a
                    // repeated key just overwrites the earlier value.
                    articleComment = asyncResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleComment", "articleComment", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                
            }
        }
        reader.endObject()
        // The missing-key check runs only after endObject, so an input such as {} is read to its
        // closing brace before it fails.
        return ArticleCommentResponseData(
            articleComment = articleComment ?: throw Util.missingProperty("articleComment", "articleComment", reader)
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

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ArticleCommentResponseData").append(')')
    }

}
