/*
 * Converts CategoryWithArticlesResponseData to and from JSON by reading one object, picking out
 * the "category" member and passing its value to a Moshi adapter for CategoryWithArticles obtained
 * at construction. Other members are skipped, and both a JSON null and an absent key cause an
 * exception, so every returned instance has a category.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryWithArticlesResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<CategoryWithArticlesResponseData>() {
  /**
   * Index 0 in this list is what selectName returns for "category"; -1 means any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category")

  private val categoryWithArticlesAdapter: JsonAdapter<CategoryWithArticles> =
      moshi.adapter<CategoryWithArticles>(CategoryWithArticles::class.java, emptySet(), "category")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("CategoryWithArticlesResponseData").append(')')
  }

  override fun fromJson(reader: JsonReader): CategoryWithArticlesResponseData {
    var category: CategoryWithArticles? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> category =
            categoryWithArticlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                "category", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CategoryWithArticlesResponseData(
        category = category ?: throw Util.missingProperty("category", "category", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CategoryWithArticlesResponseData?) {
    // Nulls are rejected here, so callers needing null output must wrap the adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    categoryWithArticlesAdapter.toJson(writer, value_.category)
    writer.endObject()
  }
}
