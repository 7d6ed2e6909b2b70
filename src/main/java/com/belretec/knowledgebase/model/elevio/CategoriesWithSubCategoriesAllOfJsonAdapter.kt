/*
 * Converts a CategoriesWithSubCategoriesAllOf to and from a JSON object with one required key,
 * "subCategories". The array is decoded by the Moshi adapter for List<CategoriesWithArticlesItem>,
 * and unknown keys are skipped. fromJson collects the value while scanning keys and checks for
 * absence only after endObject. toJson emits the single key through the same list adapter.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CategoriesWithSubCategoriesAllOfJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoriesWithSubCategoriesAllOf>() {
    /**
     * selectName gives 0 for "subCategories" and -1 for everything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subCategories")
    /**
     * The adapter is resolved once at construction and reused for every read and write.
     */
    private val listOfCategoriesWithArticlesItemAdapter:
            JsonAdapter<List<CategoriesWithArticlesItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            CategoriesWithArticlesItem::class.java), emptySet(), "subCategories")

    /**
     * 54 = 21 prefix characters + 32 for the type name + 1 for ')'.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("CategoriesWithSubCategoriesAllOf")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CategoriesWithSubCategoriesAllOf {
        var subCategories: List<CategoriesWithArticlesItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skipping the name and then the value keeps the reader aligned for the next
                    // hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subCategories = this.listOfCategoriesWithArticlesItemAdapter.fromJson(reader)
                    // An explicit JSON null is an error at this point, but an empty array passes
                    // and gives an empty list.
                    if (subCategories == null) {
                        throw Util.unexpectedNull("subCategories", "subCategories", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Only a key that never appeared reaches this throw; a repeated key simply keeps its last
        // value.
        return CategoriesWithSubCategoriesAllOf(
            subCategories = subCategories
                ?: throw Util.missingProperty("subCategories", "subCategories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoriesWithSubCategoriesAllOf?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("subCategories")
            listOfCategoriesWithArticlesItemAdapter.toJson(writer, value_.subCategories)
            writer.endObject()
        }
    }
}
