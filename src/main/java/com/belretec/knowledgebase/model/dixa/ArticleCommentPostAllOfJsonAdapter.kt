/*
 * Converts ArticleCommentPostAllOf to and from JSON with Moshi, handling exactly one required
 * "text" key. fromJson scans the object's keys against the options table and reads "text" through
 * the String adapter, discarding any other key with its value. toJson writes "text" back through
 * the same adapter.
 */
package com.belretec.knowledgebase.model.dixa

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleCommentPostAllOfJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleCommentPostAllOf>() {
  /**
   * selectName returns 0 for "text" and -1 for any name not listed here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi,
      String::class.java, "text", "moshi.adapter(String::cl…emptySet(),\n      \"text\")")

  public override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(45)
      , "GeneratedJsonAdapter(", "ArticleCommentPostAllOf", ')', "toString(...)")

  public override fun fromJson(reader: JsonReader): ArticleCommentPostAllOf {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so payloads with extra fields still parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for text throws unexpectedNull at once; if the key repeats, the last value
          // wins.
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
        }
      }
    }
    reader.endObject()
    // A null text at this point means the key was absent, which throws missingProperty instead of
    // building the object.
    return ArticleCommentPostAllOf(
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ArticleCommentPostAllOf?) {
    // A null value is rejected outright; wrapping with nullSafe() is needed to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
