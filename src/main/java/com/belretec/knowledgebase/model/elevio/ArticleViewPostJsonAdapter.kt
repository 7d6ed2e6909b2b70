/*
 * Maps ArticleViewPost to and from a two-key JSON object, with one String adapter serving both
 * "articleTitle" and "pageUrl". fromJson collects each field into a nullable local, accepts keys
 * in any order and ignores extra keys. It builds the object only when both fields are present.
 * toJson always writes both keys, title first.
 */
package com.belretec.knowledgebase.model.elevio

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleViewPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleViewPost>() {
  /**
   * The option order sets the indexes that selectName returns: 0 for "articleTitle", 1 for
   * "pageUrl" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articleTitle",
            "pageUrl")

  private val stringAdapter: JsonAdapter<String> =
      JsonAdapters.adapterFor(moshi,String::class.java, "articleTitle",
            "moshi.adapter(String::cl…(),\n      \"articleTitle\")")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(")
      append("ArticleViewPost")
      append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleViewPost {
    var articleTitle: String? = null
    var pageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> articleTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleTitle",
              "articleTitle", reader)
        1 -> pageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageUrl", "pageUrl",
              reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a nested object or array as a whole, which leaves the reader on
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With input {"pageUrl":"u"} the title stays null, so the first check throws and names
    // "articleTitle".
    return ArticleViewPost(
        articleTitle = articleTitle ?: throw Util.missingProperty("articleTitle", "articleTitle", reader),
        pageUrl = pageUrl ?: throw Util.missingProperty("pageUrl", "pageUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleViewPost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleTitle")
    stringAdapter.toJson(writer, value_.articleTitle)
    writer.name("pageUrl")
    stringAdapter.toJson(writer, value_.pageUrl)
    writer.endObject()
  }
}
