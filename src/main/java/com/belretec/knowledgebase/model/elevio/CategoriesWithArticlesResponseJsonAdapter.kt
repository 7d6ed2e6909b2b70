/*
 * Converts the outer CategoriesWithArticlesResponse envelope, whose single required key "data" is
 * decoded and encoded by the Moshi adapter for CategoriesWithArticlesResponseData. Any other key
 * in the payload is skipped, while a "data" that is null or absent aborts parsing with an
 * exception.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoriesWithArticlesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoriesWithArticlesResponse>() {
    /**
     * Index 0 stands for "data", and every other key maps to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val categoriesWithArticlesResponseDataAdapter:
            JsonAdapter<CategoriesWithArticlesResponseData> =
        moshi.adapter(CategoriesWithArticlesResponseData::class.java, emptySet(), "data")

    /**
     * 52 = the 21-character prefix + the 30-character type name + ')'.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("CategoriesWithArticlesResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CategoriesWithArticlesResponse {
        var data: CategoriesWithArticlesResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // The unknown name and its whole value, including any nested object or array,
                    // are skipped together.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = this.categoriesWithArticlesResponseDataAdapter.fromJson(reader)
                    if (data == null) {
                        // The error reports "data_" as the property name and "data" as the JSON
                        // key.
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
            }
        }
        reader.endObject()
        // This throw runs after endObject, so the whole object has been consumed before a missing
        // "data" is reported.
        return CategoriesWithArticlesResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoriesWithArticlesResponse?) {
        if (value_ == null) {
            // Passing null fails here instead of writing a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("data")
            categoriesWithArticlesResponseDataAdapter.toJson(writer, value_.data)
            writer.endObject()
        }
    }
}
