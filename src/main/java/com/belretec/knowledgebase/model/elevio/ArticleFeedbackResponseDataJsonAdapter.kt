/*
 * Converts between JSON objects and ArticleFeedbackResponseData, handing the single
 * articleFeedback member to an AsyncResult adapter obtained from Moshi at construction. Reading
 * walks the object's names, keeps the last articleFeedback value seen, skips any other key with
 * its value, and builds the data class only after endObject. Writing emits exactly that one
 * member.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleFeedbackResponseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleFeedbackResponseData>() {

  private val options: JsonReader.Options = JsonReader.Options.of("articleFeedback")

  private val asyncResultAdapter: JsonAdapter<AsyncResult> =
      moshi.adapter<AsyncResult>(AsyncResult::class.java, emptySet(), "articleFeedback")

  override fun fromJson(reader: JsonReader): ArticleFeedbackResponseData {
    var articleFeedback_: AsyncResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // With one option, selectName yields 0 for articleFeedback or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> {
          articleFeedback_ = asyncResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "articleFeedback", "articleFeedback", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here, while an explicit JSON null already failed inside the loop, so
    // null never reaches the constructor.
    return ArticleFeedbackResponseData(
        articleFeedback = articleFeedback_ ?: throw Util.missingProperty("articleFeedback",
            "articleFeedback", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleFeedbackResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleFeedback")
    asyncResultAdapter.toJson(writer, value_.articleFeedback)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ArticleFeedbackResponseData").append(')')
  }
}
