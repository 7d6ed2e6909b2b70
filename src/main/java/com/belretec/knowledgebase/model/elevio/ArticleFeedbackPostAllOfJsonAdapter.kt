/*
 * Serialises ArticleFeedbackPostAllOf to and from a JSON object with a single "reaction" key,
 * whose value goes through the Moshi adapter for ArticleFeedbackPostAllOf.Reaction. Reading
 * ignores unknown keys and rejects an explicit null. The key must be present before the object is
 * built. Writing emits that one key each time.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@kotlin.Suppress("UNREACHABLE_CODE", "UNUSED_EXPRESSION", "UNUSED_VARIABLE", "REDUNDANT_ELSE_IN_WHEN", "USELESS_ELVIS")
class ArticleFeedbackPostAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleFeedbackPostAllOf>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reaction")

    private val reactionAdapter: JsonAdapter<ArticleFeedbackPostAllOf.Reaction> = moshi.adapter(ArticleFeedbackPostAllOf.Reaction::class.java, emptySet(), "reaction")

    override fun fromJson(reader: JsonReader): ArticleFeedbackPostAllOf {
        var reaction: ArticleFeedbackPostAllOf.Reaction? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reaction = reactionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reaction", "reaction", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                
            }
        }
        // endObject consumes the closing brace, so the reader already sits after this object when
        // the missing-reaction check runs.
        reader.endObject()
        return ArticleFeedbackPostAllOf(
            reaction = reaction ?: throw Util.missingProperty("reaction", "reaction", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleFeedbackPostAllOf?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reaction")
        reactionAdapter.toJson(writer, value_.reaction)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ArticleFeedbackPostAllOf").append(')')
    }

}
