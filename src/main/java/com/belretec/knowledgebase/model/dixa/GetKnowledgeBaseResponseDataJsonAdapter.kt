/*
 * Converts GetKnowledgeBaseResponseData to and from a JSON object with one "knowledgeBase" key.
 * The nested value goes through the Moshi adapter for GetKnowledgeBaseResponseDataKnowledgeBase,
 * which is fetched once in the constructor. fromJson collects the value while it scans the keys
 * and builds the data class only after endObject. Because of that, an absent key is reported as
 * missing rather than as null.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GetKnowledgeBaseResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetKnowledgeBaseResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("knowledgeBase")

    private val getKnowledgeBaseResponseDataKnowledgeBaseAdapter: JsonAdapter<GetKnowledgeBaseResponseDataKnowledgeBase> =
        moshi.adapter(GetKnowledgeBaseResponseDataKnowledgeBase::class.java, emptySet(),
            "knowledgeBase")

    override fun toString(): String = "GeneratedJsonAdapter(${
        "GetKnowledgeBaseResponseData"
        })"

    override fun fromJson(reader: JsonReader): GetKnowledgeBaseResponseData {
        var knowledgeBase: GetKnowledgeBaseResponseDataKnowledgeBase? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null here fails at once, while an absent key fails only after
                // the whole object has been read.
                0 -> knowledgeBase = getKnowledgeBaseResponseDataKnowledgeBaseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("knowledgeBase", "knowledgeBase", reader)
                -1 -> {
                    // An unknown key, such as an "id" next to "knowledgeBase", is skipped together
                    // with its value so that the reader stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetKnowledgeBaseResponseData(
            knowledgeBase = knowledgeBase ?: throw Util.missingProperty("knowledgeBase", "knowledgeBase", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetKnowledgeBaseResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("knowledgeBase")
        getKnowledgeBaseResponseDataKnowledgeBaseAdapter.toJson(writer, value_.knowledgeBase)
        writer.endObject()
    }
}
