/*
 * Serializes GetKnowledgeBaseResponseDataKnowledgeBase with three required keys: id, articles and
 * categories. Each per-type adapter is fetched from Moshi once, at construction. The lists use
 * parameterized List types, so converting each element is left to the adapters Moshi supplies for
 * KbArticleBase and KbCategory. fromJson accepts the keys in any order and fills local nullable
 * holders. It then constructs the object and rejects any holder that is still null.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetKnowledgeBaseResponseDataKnowledgeBaseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetKnowledgeBaseResponseDataKnowledgeBase>() {
    /**
     * The position in this list is the index that selectName returns: 0 for id, 1 for articles and
     * 2 for categories.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "articles", "categories")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val listOfKbArticleBaseAdapter: JsonAdapter<List<KbArticleBase>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, KbArticleBase::class.java),
            emptySet(), "articles")

    private val listOfKbCategoryAdapter: JsonAdapter<List<KbCategory>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, KbCategory::class.java),
            emptySet(), "categories")

    override fun toString(): String = "GeneratedJsonAdapter(${
        "GetKnowledgeBaseResponseDataKnowledgeBase"
        })"

    override fun fromJson(reader: JsonReader): GetKnowledgeBaseResponseDataKnowledgeBase {
        var id: String? = null
        var articles: List<KbArticleBase>? = null
        var categories: List<KbCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // An empty array is accepted and yields an empty list; only a JSON null fails.
                1 -> articles = listOfKbArticleBaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articles",
                    "articles", reader)
                2 -> categories = listOfKbCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories",
                    "categories", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If several keys are absent, the id check runs first, so the error names id.
        return GetKnowledgeBaseResponseDataKnowledgeBase(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetKnowledgeBaseResponseDataKnowledgeBase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order id, articles, categories, whatever order they had
        // in the input.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("articles")
        listOfKbArticleBaseAdapter.toJson(writer, value_.articles)
        writer.name("categories")
        listOfKbCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}
