/*
 * Converts CategoriesResponse to and from a JSON object whose only read key is "data". That object
 * is handed to the CategoriesResponseData adapter, which parses the categories list inside it.
 * Extra keys are skipped, and the response is built once the closing brace is read.
 */
package com.belretec.knowledgebase.model.elevio

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoriesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CategoriesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val categoriesResponseDataAdapter: JsonAdapter<CategoriesResponseData> = JsonAdapters.adapterFor(moshi, CategoriesResponseData::class.java, "data", "moshi.adapter(Categories\u2026java, emptySet(), \"data\")")

    override fun fromJson(reader: JsonReader): CategoriesResponse {
        var data:CategoriesResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null "data" value fails immediately; a repeated "data" key keeps the last
                // object read.
                0 -> data =
                    categoriesResponseDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // A -1 match leaves the name unread, so it is skipped first, then its whole
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"meta":{}} no "data" key is seen, so this throws a missing-property error.
        return CategoriesResponse(data = data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: CategoriesResponse?) {
        // Null values must be handled by wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        categoriesResponseDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("CategoriesResponse")
            append(')')
        }
    }
}
