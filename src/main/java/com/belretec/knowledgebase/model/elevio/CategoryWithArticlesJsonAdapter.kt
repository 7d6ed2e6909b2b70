/*
 * Converts CategoryWithArticles to and from a JSON object whose "id" string and "articles" object
 * are read by a String adapter and by the CategoryWithArticlesArticles adapter, which handles
 * pageInfo and results. Reading accepts keys in any order, ignores others and requires both to be
 * present and non-null; writing emits id, then articles.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryWithArticlesJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryWithArticles>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "articles")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val categoryWithArticlesArticlesAdapter: JsonAdapter<CategoryWithArticlesArticles> =
        moshi.adapter(CategoryWithArticlesArticles::class.java, emptySet(), "articles")

    override fun fromJson(reader: JsonReader): CategoryWithArticles {
        var id: String? = null
        var articles: CategoryWithArticlesArticles? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id fails at once through unexpectedNull; an id given twice keeps
                // the last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> articles = categoryWithArticlesArticlesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("articles", "articles", reader)
                -1 -> {
                reader.skipName()
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is detected only after endObject, so for {"articles": {...}} the nested
        // object is fully parsed before the missing id is reported.
        return CategoryWithArticles(id = id ?: throw Util.missingProperty("id", "id", reader),
            articles = articles ?: throw Util.missingProperty("articles", "articles", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CategoryWithArticles?) {
        // Null input is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe covers that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("articles")
        categoryWithArticlesArticlesAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CategoryWithArticles").append(')')
    }
}
