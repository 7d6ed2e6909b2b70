/*
 * Reads and writes the outer envelope of an article response, a JSON object whose "data" key holds
 * ArticleResponseData. That inner value is handled by its own adapter. Unrecognised keys are
 * skipped, a null or absent "data" raises an error, and toJson emits exactly that one key.
 */
package com.belretec.knowledgebase.model.elevio

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val articleResponseDataAdapter: JsonAdapter<ArticleResponseData> =
      JsonAdapters.adapterFor(moshi,ArticleResponseData::class.java, "data", "moshi.adapter(ArticleRes…java, emptySet(), \"data\")")

  /**
   * 37 is 21 for "GeneratedJsonAdapter(", plus 15 for "ArticleResponse", plus 1 for ")".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(")
      append("ArticleResponse")
      append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleResponse {
    var data_: ArticleResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = articleResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after endObject, so a missing key is reported only once the
    // object has been fully consumed.
    return ArticleResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    articleResponseDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
