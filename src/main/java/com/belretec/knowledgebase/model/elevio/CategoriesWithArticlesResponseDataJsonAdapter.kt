/*
 * Converts a CategoriesWithArticlesResponseData to and from a JSON object whose only required key
 * is "categoriesWithArticles". The array under that key is handed to a list adapter that the Moshi
 * instance supplies at construction. fromJson keeps the value of that key, discards every other
 * key, and throws if the key is null or absent. toJson writes the same single key back.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CategoriesWithArticlesResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoriesWithArticlesResponseData>() {
    /**
     * selectName returns 0 for "categoriesWithArticles" and -1 for any other key, which is what
     * the when branches below match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoriesWithArticles")
    /**
     * Element decoding goes to whatever adapter the Moshi instance holds for
     * CategoriesWithSubCategories; the last argument names the field in lookup error messages.
     */
    private val listOfCategoriesWithSubCategoriesAdapter:
            JsonAdapter<List<CategoriesWithSubCategories>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            CategoriesWithSubCategories::class.java), emptySet(), "categoriesWithArticles")

    /**
     * The capacity of 56 is the exact length: a 21-character prefix, the 34-character type name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(")
        append("CategoriesWithArticlesResponseData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CategoriesWithArticlesResponseData {
        var categoriesWithArticles: List<CategoriesWithSubCategories>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and the value of an unknown key must be consumed so that the
                    // reader is left on the next key or on the object's end.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categoriesWithArticles = this.listOfCategoriesWithSubCategoriesAdapter.fromJson(reader)
                    // A JSON null is rejected here at once, so {"categoriesWithArticles": null}
                    // gives a different error from a payload that lacks the key.
                    if (categoriesWithArticles == null) {
                        throw Util.unexpectedNull("categoriesWithArticles",
                                "categoriesWithArticles", reader)
                    }
                }
            }
        }
        reader.endObject()
        // If the key appears twice, the later value overwrites the earlier one, so only a key that
        // never appeared reaches this throw.
        return CategoriesWithArticlesResponseData(
            categoriesWithArticles = categoriesWithArticles
                ?: throw Util.missingProperty("categoriesWithArticles",
                "categoriesWithArticles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoriesWithArticlesResponseData?) {
        if (value_ == null) {
            // The message points callers to nullSafe(), which handles a null value before this
            // adapter is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("categoriesWithArticles")
            listOfCategoriesWithSubCategoriesAdapter.toJson(writer,
                value_.categoriesWithArticles)
            writer.endObject()
        }
    }
}
