/*
 * Reads and writes GetKnowledgeBaseArticleResponseData as a JSON object with one required
 * "knowledgeBase" member, delegating to the adapter Moshi provides for
 * GetKnowledgeBaseArticleResponseDataKnowledgeBase. Unrecognised members are skipped. A JSON null
 * and a missing member both end in an exception rather than a partial value.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetKnowledgeBaseArticleResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetKnowledgeBaseArticleResponseData>() {

  private val options = JsonReader.Options.of("knowledgeBase")

  private val getKnowledgeBaseArticleResponseDataKnowledgeBaseAdapter =
      moshi.adapter<GetKnowledgeBaseArticleResponseDataKnowledgeBase>(GetKnowledgeBaseArticleResponseDataKnowledgeBase::class.java, emptySet(),
      "knowledgeBase")

  /**
   * Capacity 57 fits the result exactly: 21 prefix characters, 35 for the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("GetKnowledgeBaseArticleResponseData").append(')') }

  override fun fromJson(reader: JsonReader): GetKnowledgeBaseArticleResponseData {
    var knowledgeBase: GetKnowledgeBaseArticleResponseDataKnowledgeBase? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          knowledgeBase =
              getKnowledgeBaseArticleResponseDataKnowledgeBaseAdapter.fromJson(reader)
              ?:
              throw Util.unexpectedNull("knowledgeBase", "knowledgeBase", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader continues after this object; only then is
    // the missing-member check made.
    reader.endObject()
    return GetKnowledgeBaseArticleResponseData(
        knowledgeBase = knowledgeBase ?: throw Util.missingProperty("knowledgeBase",
            "knowledgeBase", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetKnowledgeBaseArticleResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("knowledgeBase")
    getKnowledgeBaseArticleResponseDataKnowledgeBaseAdapter.toJson(writer, value_.knowledgeBase)
    writer.endObject()
  }
}
