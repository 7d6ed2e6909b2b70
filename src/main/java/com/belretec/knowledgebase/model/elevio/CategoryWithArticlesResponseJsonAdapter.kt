/*
 * Handles the outer JSON envelope whose "data" member holds a CategoryWithArticlesResponseData,
 * handing that member to the adapter defined beside it, which in turn hands "category" on to the
 * CategoryWithArticles adapter. Reading and writing both pass through this chain one level at a
 * time.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryWithArticlesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CategoryWithArticlesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val categoryWithArticlesResponseDataAdapter: JsonAdapter<CategoryWithArticlesResponseData>
      =
      moshi.adapter<CategoryWithArticlesResponseData>(CategoryWithArticlesResponseData::class.java,
          emptySet(), "data")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CategoryWithArticlesResponse").append(')')
  }

  override
      fun fromJson(reader: JsonReader): CategoryWithArticlesResponse {
    var data_: CategoryWithArticlesResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "data" fails right away; a key that never appears fails below, when the
        // result is built.
        0 -> data_ =
            categoryWithArticlesResponseDataAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown members are skipped in full, nested values included, so extra fields in the
          // input do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CategoryWithArticlesResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CategoryWithArticlesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    categoryWithArticlesResponseDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
