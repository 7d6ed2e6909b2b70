/*
 * Converts between JSON objects and ArticleFeedbackResponse by reading or writing one data member
 * and passing its contents to the ArticleFeedbackResponseData adapter, which in turn handles
 * articleFeedback. Unknown keys are skipped on read. A null or missing data member throws
 * JsonDataException from Util rather than producing a partial object.
 */
package com.belretec.knowledgebase.model.elevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleFeedbackResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleFeedbackResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val articleFeedbackResponseDataAdapter: JsonAdapter<ArticleFeedbackResponseData> =
      moshi.adapter<ArticleFeedbackResponseData>(ArticleFeedbackResponseData::class.java, emptySet(),
      "data")

  override fun fromJson(reader: JsonReader): ArticleFeedbackResponse {
    var data_: ArticleFeedbackResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The error built here names data_ as the property and data as the JSON key, so messages
          // for this field mention data_.
          data_ = articleFeedbackResponseDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleFeedbackResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleFeedbackResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    articleFeedbackResponseDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * The capacity of 45 is exactly the length of the string built below.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ArticleFeedbackResponse").append(')')
  }
}
