/*
 * Serializes ArticleViewResponseData as a JSON object with a single "articleView" key. The value
 * is handed to an AsyncResult adapter that is created at construction. Reading tolerates extra
 * keys, rejects an explicit null and fails if the key never appears. Writing produces just that
 * one key.
 */
package com.belretec.knowledgebase.model.elevio

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleViewResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleViewResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("articleView")

  private val asyncResultAdapter: JsonAdapter<AsyncResult> =
      JsonAdapters.adapterFor(moshi,AsyncResult::class.java, "articleView", "moshi.adapter(AsyncResul…mptySet(), \"articleView\")")

  /**
   * 45 is 21 for "GeneratedJsonAdapter(", plus 23 for "ArticleViewResponseData", plus 1 for ")".
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(")
      append("ArticleViewResponseData")
      append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleViewResponseData {
    var articleView: AsyncResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Only 0 or -1 can come back, since the options hold a single name. A second "articleView"
        // key replaces the first.
        0 -> articleView = asyncResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleView",
              "articleView", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleViewResponseData(
        articleView = articleView ?: throw Util.missingProperty("articleView", "articleView", reader)
    )
  }

  /**
   * A null value is rejected outright, so callers that need JSON null must go through nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ArticleViewResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleView")
    asyncResultAdapter.toJson(writer, value_.articleView)
    writer.endObject()
  }
}
