/*
 * Reads and writes ArticleRateResponseData as a JSON object with one required key, "articleRate".
 * The value of that key is handled by a delegate AsyncResult adapter. fromJson accepts the key
 * anywhere in the object, skips unknown keys, and throws if articleRate is null or missing. toJson
 * rejects a null value and writes just the one key.
 */
package com.belretec.knowledgebase.model.dixa

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleRateResponseDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleRateResponseData>() {
    /**
     * selectName gives 0 for "articleRate" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleRate")

    private val asyncResultAdapter: JsonAdapter<AsyncResult> = JsonAdapters.adapterFor(
        moshi,
        AsyncResult::class.java,
        "articleRate",
        "moshi.adapter(AsyncResul\u2026mptySet(), \"articleRate\")"
    )

    override fun toString(): String = StringBuilderUtils.appendWithSeparator(
        StringBuilder(45), "GeneratedJsonAdapter(", "ArticleRateResponseData", ')', "toString(...)"
    )

    override fun fromJson(reader: JsonReader): ArticleRateResponseData {
        var articleRate: AsyncResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their whole value, nested or not, so extra
                    // server fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws here. If the key repeats, the last value wins.
                    articleRate = asyncResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articleRate", "articleRate", reader
                    )
                }
            }
        }
        reader.endObject()
        // The field has no default, so no mask or reflective constructor is needed. An absent
        // articleRate throws a data exception instead of building a partial object.
        return ArticleRateResponseData(
            articleRate = articleRate ?: throw Util.missingProperty("articleRate", "articleRate",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleRateResponseData?) {
        // Writing null is refused here, so nullable output needs a nullSafe() wrapper around this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleRate")
        asyncResultAdapter.toJson(writer, value_.articleRate)
        writer.endObject()
    }
}
