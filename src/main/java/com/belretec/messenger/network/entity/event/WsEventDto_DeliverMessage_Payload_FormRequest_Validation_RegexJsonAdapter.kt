/*
 * Maps the Regex validation rule, an errorMessage and a value string, to and from JSON with Moshi.
 * The nested type is imported by name, so Regex in this file means that DTO and not
 * kotlin.text.Regex. fromJson collects both strings into locals while scanning the object and
 * skips unknown keys. It constructs the result after endObject. toJson emits errorMessage and then
 * value.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Regex
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class
    WsEventDto_DeliverMessage_Payload_FormRequest_Validation_RegexJsonAdapter(moshi: Moshi) :
    JsonAdapter<Regex>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errorMessage", "value")

  // This one String adapter serves both string fields, errorMessage and value.
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "errorMessage")

  // 84 = 21 + 62 + 1, the exact length of the returned string.
  public override fun toString(): String = buildString(84) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Regex").append(')') }

  public override fun fromJson(reader: JsonReader): Regex {
    var errorMessage: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
            "errorMessage", reader)
        // Errors from this branch report the property as value__ alongside the JSON key value.
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Regex(
        errorMessage = errorMessage ?:
            throw Util.missingProperty("errorMessage", "errorMessage", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Regex?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorMessage")
    stringAdapter.toJson(writer, value_.errorMessage)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
