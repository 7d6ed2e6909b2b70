/*
 * Converts between ArticleResponseData and a JSON object holding a single "article" key. The
 * nested value goes to an ArticleWithDetails adapter that is obtained once, at construction.
 * fromJson accepts keys in any order and skips unknown ones. It checks that "article" was present
 * only after the whole object has been consumed. toJson writes the one field back.
 */
package com.belretec.knowledgebase.model.elevio

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article")

  private val articleWithDetailsAdapter: JsonAdapter<ArticleWithDetails> =
      JsonAdapters.adapterFor(moshi,ArticleWithDetails::class.java, "article", "moshi.adapter(ArticleWit…a, emptySet(), \"article\")")

  /**
   * The capacity of 41 is the exact built length: 21 characters for "GeneratedJsonAdapter(", 19
   * for "ArticleResponseData" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(")
      append("ArticleResponseData")
      append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleResponseData {
    var article: ArticleWithDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, and a repeated "article" key overwrites the earlier
        // value.
        0 -> article = articleWithDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article", "article", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleResponseData(
        article = article ?: throw Util.missingProperty("article", "article", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    articleWithDetailsAdapter.toJson(writer, value_.article)
    writer.endObject()
  }
}
