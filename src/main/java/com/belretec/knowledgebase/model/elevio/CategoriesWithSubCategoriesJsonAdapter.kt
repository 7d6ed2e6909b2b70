/*
 * Converts a CategoriesWithSubCategories to and from a JSON object with the four required keys id,
 * title, articles and subCategories. At construction three delegate adapters are taken from the
 * Moshi instance: one for strings, one for the articles object and one for the list of subcategory
 * items. fromJson fills a nullable local for each key in whatever order the keys arrive, skips
 * unknown keys, and builds the object only once all four are set. toJson always writes the keys in
 * a fixed order.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CategoriesWithSubCategoriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoriesWithSubCategories>() {
    /**
     * The option indices are 0 for id, 1 for title, 2 for articles and 3 for subCategories, and
     * they match the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "articles", "subCategories")
    /**
     * One String adapter serves both id and title; "id" only labels it in lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")
    private val categoriesWithArticlesItemArticlesAdapter:
            JsonAdapter<CategoriesWithArticlesItemArticles> =
        moshi.adapter(CategoriesWithArticlesItemArticles::class.java, emptySet(), "articles")
    private val listOfCategoriesWithArticlesItemAdapter:
            JsonAdapter<List<CategoriesWithArticlesItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            CategoriesWithArticlesItem::class.java), emptySet(), "subCategories")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("CategoriesWithSubCategories")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CategoriesWithSubCategories {
        // Each local stays null only if its key never appeared, because a JSON null for any key
        // throws inside the loop.
        var id: String? = null
        var title: String? = null
        var articles: CategoriesWithArticlesItemArticles? = null
        var subCategories: List<CategoriesWithArticlesItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Because matching is by name, the order of keys in the input does not matter, and a
            // repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A key outside the four known ones is discarded together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
              0 -> {
                    // A non-string token such as a number is handled by the String adapter itself;
                    // this branch only guards against null.
                    id = this.stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
              1 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
              2 -> {
                    // The nested articles object is parsed completely by its own adapter before
                    // the loop moves on.
                    articles = this.categoriesWithArticlesItemArticlesAdapter.fromJson(reader)
                    if (articles == null) {
                        throw Util.unexpectedNull("articles", "articles",
                          reader)
                    }
                }
              3 -> {
                    // An empty array is accepted and gives an empty list, while null is rejected.
                    subCategories = this.listOfCategoriesWithArticlesItemAdapter.fromJson(reader)
                    if (subCategories == null) {
                        throw Util.unexpectedNull("subCategories", "subCategories",
                          reader)
                    }
                }
            }
        }
        reader.endObject()
        // The elvis checks run in argument order, so when both id and title are missing only the
        // missing id is reported.
        return CategoriesWithSubCategories(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
            subCategories = subCategories ?: throw Util.missingProperty("subCategories", "subCategories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoriesWithSubCategories?) {
        // Writing null needs the nullSafe() wrapper; this adapter never emits a JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Keys are written in the order id, title, articles, subCategories, so re-serialising
            // a parsed object may reorder the input's keys and drops any unknown keys that were
            // skipped.
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("title")
            stringAdapter.toJson(writer, value_.title)
            writer.name("articles")
            categoriesWithArticlesItemArticlesAdapter.toJson(writer, value_.articles)
            writer.name("subCategories")
            listOfCategoriesWithArticlesItemAdapter.toJson(writer, value_.subCategories)
            writer.endObject()
        }
    }
}
