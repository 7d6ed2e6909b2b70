/*
 * Converts between JSON objects and ArticleViewResponseData, handing the nested articleView object
 * to an AsyncResult adapter obtained once from the Moshi instance. fromJson walks the object's
 * members, keeps only articleView and skips all others, then builds the data class or fails if the
 * field never appeared. toJson writes that single member back.
 */
package com.belretec.knowledgebase.model.dixa

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleViewResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleViewResponseData>() {
    /**
     * selectName returns 0 for the name articleView and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleView")
    private val asyncResultAdapter: JsonAdapter<AsyncResult> = JsonAdapters.adapterFor(moshi, AsyncResult::class.java, "articleView", "moshi.adapter(AsyncResul\u2026mptySet(), \"articleView\")")

    override fun fromJson(reader: JsonReader): ArticleViewResponseData {
        var articleView: AsyncResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here rather than treated as absent, and a
                // repeated articleView name overwrites the earlier value.
                0 -> articleView = asyncResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleView", "articleView", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (articleView != null) {
            ArticleViewResponseData(articleView)
        } else {
            // Reached when the object ended without an articleView member, e.g. {} or {"other":1}.
            throw Util.missingProperty("articleView", "articleView", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: ArticleViewResponseData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("articleView")
            asyncResultAdapter.toJson(writer, value.articleView)
            writer.endObject()
        }
    }

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(
        StringBuilder(45),
        "GeneratedJsonAdapter(",
        "ArticleViewResponseData",
        ')',
        "toString(...)"
    )

}
