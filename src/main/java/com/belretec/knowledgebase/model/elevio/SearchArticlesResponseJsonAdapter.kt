/*
 * Maps the outermost search response JSON object to SearchArticlesResponse and back. Its data
 * value goes to the SearchArticlesResponseData adapter fetched from Moshi once at construction.
 * Parsing walks the object's keys, keeps the last non-null data value, skips any others and
 * requires data to appear.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchArticlesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchArticlesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val searchArticlesResponseDataAdapter: JsonAdapter<SearchArticlesResponseData> =
        moshi.adapter(SearchArticlesResponseData::class.java, emptySet(), "data")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
            .append("SearchArticlesResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SearchArticlesResponse {
        var data_: SearchArticlesResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Passes the local name data_ and the JSON key data to unexpectedNull for its
                // error message; a JSON null here throws.
                0 -> data_ = searchArticlesResponseDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchArticlesResponse(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchArticlesResponse?) {
        // A null value is rejected rather than written as JSON null; callers that need null output
        // must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("data")
        searchArticlesResponseDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
