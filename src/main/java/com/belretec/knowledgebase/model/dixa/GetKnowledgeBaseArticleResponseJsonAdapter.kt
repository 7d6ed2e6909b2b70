/*
 * Reads and writes a GetKnowledgeBaseArticleResponse as a JSON object with a single "data" key,
 * and hands the nested value to the Moshi adapter for GetKnowledgeBaseArticleResponseData.
 * fromJson walks the object once, keeps the last "data" value it sees, skips any other keys, and
 * fails if "data" is null or absent. toJson writes the same one-key shape.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GetKnowledgeBaseArticleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetKnowledgeBaseArticleResponse>() {
    /**
     * selectName returns index 0 for "data" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val getKnowledgeBaseArticleResponseDataAdapter: JsonAdapter<GetKnowledgeBaseArticleResponseData> =
        moshi.adapter(GetKnowledgeBaseArticleResponseData::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(${
        "GetKnowledgeBaseArticleResponse"
    })"

    override fun fromJson(reader: JsonReader): GetKnowledgeBaseArticleResponse {
        var data: GetKnowledgeBaseArticleResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate "data" key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> data = getKnowledgeBaseArticleResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetKnowledgeBaseArticleResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetKnowledgeBaseArticleResponse?) {
        if (value_ == null) {
            // A null value is rejected here, so nullable values have to be wrapped with
            // nullSafe(), which handles null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        getKnowledgeBaseArticleResponseDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
