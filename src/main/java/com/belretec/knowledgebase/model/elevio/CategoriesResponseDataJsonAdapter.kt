/*
 * Converts CategoriesResponseData to and from a JSON object holding a single "categories" array.
 * The array is delegated to a list adapter built for List<CategoryWithRelation>, so element
 * parsing lives in that element type's adapter. Other keys are skipped, and the result is built
 * only after the object closes.
 */
package com.belretec.knowledgebase.model.elevio

import com.belretec.messenger.conversation.MoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CategoriesResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<CategoriesResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories")
    private val listOfCategoryWithRelationAdapter: JsonAdapter<List<CategoryWithRelation>> = MoshiAdapters.createAdapter(moshi, Types.newParameterizedType(List::class.java, CategoryWithRelation::class.java), "categories", "moshi.adapter(Types.newP\u2026emptySet(), \"categories\")")

    override fun fromJson(reader: JsonReader): CategoriesResponseData {
        var categories:List<CategoryWithRelation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "categories", the only option; every other name returns -1.
            when (reader.selectName(options)) {
                // A null array fails at once; an empty array [] is accepted as an empty list.
                0 -> categories =
                    listOfCategoryWithRelationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "categories", reader)
                -1 -> {
                    // The name stays unread after a -1 match, so skipName must come before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Omitting "categories" fails here, so {} is never read as an empty list.
        return CategoriesResponseData(categories = categories ?: throw Util.missingProperty("categories", "categories", reader))
    }

    override fun toJson(writer: JsonWriter, value: CategoriesResponseData?) {
        // Writing a null value fails unless this adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfCategoryWithRelationAdapter.toJson(writer, value.categories)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(")
            append("CategoriesResponseData")
            append(')')
        }
    }
}
