/*
 * Reads and writes CategoryResponseData with Moshi as a JSON object whose only recognized key is
 * "category". The nested value is passed to the CategoryWithRelation adapter taken from the Moshi
 * instance. fromJson scans the keys, skips unknown ones and fails if "category" is null or absent,
 * while toJson writes that single key back.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CategoryResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryResponseData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("category")

    private val categoryWithRelationAdapter: JsonAdapter<CategoryWithRelation> =
        moshi.adapter(CategoryWithRelation::class.java, emptySet(), "category")

    override fun fromJson(reader: JsonReader): CategoryResponseData {
        var categoryWithRelation: CategoryWithRelation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "category" and -1 for any other key, leaving that key
            // unconsumed so it must be skipped along with its value; a repeated "category"
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> categoryWithRelation = categoryWithRelationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("category", "category", reader)
                -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // The absence check runs only after endObject, so the whole object has been consumed
        // before the error is raised.
        return CategoryResponseData(
            category = categoryWithRelation ?: throw Util.missingProperty("category", "category", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        categoryWithRelationAdapter.toJson(writer, value_.category)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CategoryResponseData").append(')')
    }
}
