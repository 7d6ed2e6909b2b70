/*
 * Converts the Content object nested inside a SurveyRequest payload to and from JSON, holding one
 * required string under the key "survey_url". fromJson skips any other keys and fails if
 * survey_url is absent or null. toJson refuses a null value and writes exactly that one key.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_SurveyRequest_ContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Payload.SurveyRequest.Content>() {
  private val options: JsonReader.Options = JsonReader.Options.of("survey_url")

  private val surveyUrlAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(
      moshi,
      String::class.java,
      "surveyUrl",
      "moshi.adapter(String::cl…Set(),\n      \"surveyUrl\")"
  )

  /**
   * Capacity 77 matches the result length: 21 prefix characters, 55 of the type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(")
      append("WsEventDto.DeliverMessage.Payload.SurveyRequest.Content").append(')')
    }

  override fun fromJson(reader: JsonReader):
      WsEventDto.DeliverMessage.Payload.SurveyRequest.Content? {
    var surveyUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for survey_url fails at once with unexpectedNull; if the key
        // repeats, the later value replaces the earlier one.
        0 -> surveyUrl = surveyUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surveyUrl",
            "survey_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent survey_url leaves the local null, so construction stops with missingProperty
    // naming both the Kotlin and the JSON name.
    return WsEventDto.DeliverMessage.Payload.SurveyRequest.Content(
        surveyUrl = surveyUrl ?: throw Util.missingProperty("surveyUrl", "survey_url", reader)
    )
  }

  override
      fun
      toJson(writer: JsonWriter,
      value: WsEventDto.DeliverMessage.Payload.SurveyRequest.Content?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("survey_url")
    surveyUrlAdapter.toJson(writer, value.surveyUrl)
    writer.endObject()
  }
}
