/*
 * Reads and writes GetHelpCenterResponse as a JSON object whose "data" member is required, handing
 * the nested object to the GetHelpCenterResponseData adapter obtained from Moshi.
 */
package com.belretec.knowledgebase.model.dixa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetHelpCenterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetHelpCenterResponse>() {

  private val options = JsonReader.Options.of("data")

  private val getHelpCenterResponseDataAdapter =
      moshi.adapter<GetHelpCenterResponseData>(GetHelpCenterResponseData::class.java, emptySet(), "data")

  /**
   * Capacity 43 is the exact length: 21 characters of prefix, 21 of the class name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("GetHelpCenterResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetHelpCenterResponse {
    var data: GetHelpCenterResponseData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for data fails here with unexpectedNull, while an absent member
          // is only caught after the loop with missingProperty.
          data = getHelpCenterResponseDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown members are skipped by name and value, so the loop resumes at the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetHelpCenterResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetHelpCenterResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    getHelpCenterResponseDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
