/*
 * Converts SuggestContextualKnowledgeBaseResponse to and from a JSON object whose only known key
 * is "data", handing the nested value to Moshi's adapter for SearchKnowledgeBaseResponseData.
 * Unknown keys are skipped on read, and a null or absent "data" raises an error. Writing produces
 * an object with just that key.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestContextualKnowledgeBaseResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SuggestContextualKnowledgeBaseResponse>() {
    private val options = JsonReader.Options.of("data")

    /**
     * Obtained once in the constructor and reused for every read and write.
     */
    private val searchKnowledgeBaseResponseDataAdapter: JsonAdapter<SearchKnowledgeBaseResponseData> =
        moshi.adapter(SearchKnowledgeBaseResponseData::class.java, emptySet(), "data")

    override fun toString(): String =
        buildString(60) {
            append("GeneratedJsonAdapter(")
                .append("SuggestContextualKnowledgeBaseResponse")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): SuggestContextualKnowledgeBaseResponse {
        var data: SearchKnowledgeBaseResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "data" occurs twice, the later value replaces the earlier one; a JSON null
                // throws immediately.
                0 -> data = searchKnowledgeBaseResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)

                -1 -> {
                    // Unmatched keys are consumed name and value together so the loop stays on key
                    // boundaries.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a missing key reaches this throw, since a null value already failed in the loop.
        return data?.let { SuggestContextualKnowledgeBaseResponse(it) } ?: throw Util.missingProperty("data_", "data", reader)
    }

    override fun toJson(
        writer: JsonWriter,
        value: SuggestContextualKnowledgeBaseResponse?,
    ) {
        if (value == null) {
            // Writing a null value is refused here instead of producing JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        searchKnowledgeBaseResponseDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
