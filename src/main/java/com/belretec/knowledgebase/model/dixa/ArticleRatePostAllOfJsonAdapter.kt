/*
 * Reads and writes ArticleRatePostAllOf as a JSON object with one required "reaction" key. The
 * value goes to Moshi's adapter for ArticleRatePostAllOf.Reaction, which maps each constant by its
 * @Json name. Other keys are skipped, and a repeated "reaction" key keeps its last value.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ArticleRatePostAllOfJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleRatePostAllOf>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reaction")
    /**
     * Moshi's standard enum adapter turns "POSITIVE" or "NEGATIVE" into constants and throws
     * JsonDataException for any other string.
     */
    private val reactionAdapter: JsonAdapter<ArticleRatePostAllOf.Reaction> =
            moshi.adapter<ArticleRatePostAllOf.Reaction>(ArticleRatePostAllOf.Reaction::class.java,
            emptySet(), "reaction")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ArticleRatePostAllOf").append(')') }

    override fun fromJson(reader: JsonReader): ArticleRatePostAllOf {
        var reaction: ArticleRatePostAllOf.Reaction? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"reaction":null} throws unexpectedNull here rather than giving a null reaction.
                0 -> reaction =
                    reactionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reaction",
                            "reaction", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With no "reaction" key, for example {"pageUrl":"x"}, reaction stays null and
        // missingProperty throws.
        return ArticleRatePostAllOf(
            reaction = reaction ?: throw Util.missingProperty("reaction", "reaction", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleRatePostAllOf?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reaction")
        // Writes the constant's JSON name, for example {"reaction":"NEGATIVE"}.
        reactionAdapter.toJson(writer, value_.reaction)
        writer.endObject()
    }
}
