/*
 * Reads and writes a GetKnowledgeBaseResponse as a JSON object with a single key "data", whose
 * value is handed to the GetKnowledgeBaseResponseData adapter obtained from Moshi. Reading accepts
 * keys in any order and keeps the last "data" value if the key repeats. The response is built only
 * after the object closes.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * ADAPTER: JsonAdapter<GetKnowledgeBaseResponse>
 */
class GetKnowledgeBaseResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetKnowledgeBaseResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val getKnowledgeBaseResponseDataAdapter: JsonAdapter<GetKnowledgeBaseResponseData> =
        moshi.adapter(GetKnowledgeBaseResponseData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): GetKnowledgeBaseResponse {
        var dataField: GetKnowledgeBaseResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so 0 means "data" and -1 means any
            // other key. An explicit null fails at once, while a missing key fails only after
            // endObject.
            when (reader.selectName(options)) {
                0 -> dataField =
                    getKnowledgeBaseResponseDataAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "data_", "data", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetKnowledgeBaseResponse(
            data = dataField ?: throw missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetKnowledgeBaseResponse?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        getKnowledgeBaseResponseDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * Capacity 46 is the exact length of the result: 21 characters of prefix, 24 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GetKnowledgeBaseResponse").append(')')
    }
}
