/*
 * Reads and writes KnowledgeBaseSettings as a JSON object whose only known key is
 * article_feedback_enabled, which holds a boolean. fromJson accepts the key anywhere among other
 * keys, ignores unknown keys, and requires it to be present. toJson writes exactly that one key.
 */
package com.belretec.knowledgebase.elevio.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class KnowledgeBaseSettingsResponse_KnowledgeBaseSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<KnowledgeBaseSettingsResponse.KnowledgeBaseSettings>() {

    private val options: JsonReader.Options = JsonReader.Options.of("article_feedback_enabled")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "articleFeedBackEnabled")

    override fun toString(): String = StringBuilder(73).apply {
        append("GeneratedJsonAdapter(")
        append("KnowledgeBaseSettingsResponse.KnowledgeBaseSettings")
        append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): KnowledgeBaseSettingsResponse.KnowledgeBaseSettings? {
        var articleFeedBackEnabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, including any nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    // A JSON null or a non-boolean value makes parsing fail rather than defaulting
                    // to false.
                    articleFeedBackEnabled =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleFeedBackEnabled", "article_feedback_enabled", reader)
                }
            }
        }
        reader.endObject()
        // No default applies, so an object such as {} throws missingProperty rather than being
        // read as feedback disabled.
        return KnowledgeBaseSettingsResponse.KnowledgeBaseSettings(
            articleFeedBackEnabled ?: throw Util.missingProperty("articleFeedBackEnabled", "article_feedback_enabled", reader)
        )
    }

    /**
     * Writes {"article_feedback_enabled":true} or the same key with false. A null value throws, so
     * a nullable field of this type needs nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: KnowledgeBaseSettingsResponse.KnowledgeBaseSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("article_feedback_enabled")
            booleanAdapter.toJson(writer, value_.articleFeedBackEnabled)
            writer.endObject()
        }
    }
}
