/*
 * Reads and writes KnowledgeBaseSettingsResponse as a JSON object with a single settings key. The
 * inner object is handed to the KnowledgeBaseSettings adapter obtained from Moshi, so this class
 * handles only the outer object and its required-key checks.
 */
package com.belretec.knowledgebase.elevio.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class KnowledgeBaseSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<KnowledgeBaseSettingsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("settings")

    private val settingsAdapter: JsonAdapter<KnowledgeBaseSettingsResponse.KnowledgeBaseSettings> =
        moshi.adapter(KnowledgeBaseSettingsResponse.KnowledgeBaseSettings::class.java, emptySet(), "settings")

    override fun toString(): String = StringBuilder(51).apply {
        append("GeneratedJsonAdapter(")
        append("KnowledgeBaseSettingsResponse")
        append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): KnowledgeBaseSettingsResponse? {
        var settings: KnowledgeBaseSettingsResponse.KnowledgeBaseSettings? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than settings are skipped together with their values, so extra
                    // fields from the server do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    // A null settings value throws at once. If several settings keys appear, the
                    // last one wins.
                    settings = settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings", "settings", reader)
                }
            }
        }
        reader.endObject()
        // An object without settings, for example {}, throws missingProperty instead of yielding a
        // response.
        return KnowledgeBaseSettingsResponse(settings ?: throw Util.missingProperty("settings", "settings", reader))
    }

    override fun toJson(writer: JsonWriter, value_: KnowledgeBaseSettingsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("settings")
            settingsAdapter.toJson(writer, value_.settings)
            writer.endObject()
        }
    }
}
