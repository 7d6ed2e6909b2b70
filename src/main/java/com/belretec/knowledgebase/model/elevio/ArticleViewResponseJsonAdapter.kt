/*
 * Handles the outer "data" envelope of an article view response. It nests ArticleViewResponseData
 * through that type's own adapter, which in turn reaches the AsyncResult adapter. fromJson
 * requires a non-null "data" and ignores every other key, and toJson writes only "data".
 */
package com.belretec.knowledgebase.model.elevio

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleViewResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleViewResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val articleViewResponseDataAdapter: JsonAdapter<ArticleViewResponseData> =
      JsonAdapters.adapterFor(moshi,
          ArticleViewResponseData::class.java, "data", "moshi.adapter(ArticleVie…java, emptySet(), \"data\")")

  /**
   * 41 is 21 for "GeneratedJsonAdapter(", plus 19 for "ArticleViewResponse", plus 1 for ").
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(")
      append("ArticleViewResponse")
      append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleViewResponse {
    var data_: ArticleViewResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The first argument is the Kotlin property name and the second the JSON key, so for
        // {"data":null} the error cites both data_ and data.
        0 -> data_ = articleViewResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace before the presence check, leaving the reader past this
    // object even when "data" is missing.
    reader.endObject()
    return ArticleViewResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleViewResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    articleViewResponseDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
