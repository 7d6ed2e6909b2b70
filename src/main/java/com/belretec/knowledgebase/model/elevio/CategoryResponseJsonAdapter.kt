/*
 * Converts CategoryResponse to and from a JSON object holding one "data" key, whose value goes to
 * the CategoryResponseData adapter, which in turn reads the "category" object. Reading skips
 * unrecognized keys and rejects a null or missing "data"; writing emits just that key.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CategoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val categoryResponseDataAdapter: JsonAdapter<CategoryResponseData> =
        moshi.adapter(CategoryResponseData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): CategoryResponse {
        var categoryResponseData: CategoryResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors name the property data_ and the JSON key data; an explicit null fails
                // here, before the rest of the object is read.
                0 -> categoryResponseData = categoryResponseDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        return CategoryResponse(
            categoryResponseData ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        categoryResponseDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact result length: 21 characters for the prefix, 16 for
     * CategoryResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CategoryResponse").append(')')
    }
}
