/*
 * Converts one failed-validation entry, an object with "type", "fieldId" and "validation", to and
 * from WsEventDto.CommandExecutionFailed.Payload.FailedValidations. All three members are
 * required. An explicit null is rejected while the member is read, and an absent member is
 * rejected after the object closes. The validation value uses the type nested under
 * DeliverMessage.Payload.FormRequest, so its JSON shape is decided by the adapter Moshi supplies
 * for that type.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class
    WsEventDto_CommandExecutionFailed_Payload_FailedValidationsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.CommandExecutionFailed.Payload.FailedValidations>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "fieldId", "validation")

  // A single String adapter serves both type and fieldId.
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val validationAdapter: JsonAdapter<WsEventDto.DeliverMessage.Payload.FormRequest.Validation>
      =
      moshi.adapter(WsEventDto.DeliverMessage.Payload.FormRequest.Validation::class.java, emptySet(),
      "validation")

  override fun toString(): String = "GeneratedJsonAdapter(${"WsEventDto.CommandExecutionFailed.Payload.FailedValidations"})"

  override
      fun fromJson(reader: JsonReader): WsEventDto.CommandExecutionFailed.Payload.FailedValidations {
    var type: String? = null
    var fieldId: String? = null
    var validation: WsEventDto.DeliverMessage.Payload.FormRequest.Validation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys are matched exactly. A key such as "field_id" falls into the -1 branch and is
      // skipped, and the object then fails as missing fieldId.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> fieldId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldId",
            "fieldId", reader)
        2 -> validation = validationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validation",
            "validation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"type":"t","fieldId":"f"} reaches this point with validation still null and throws
    // missingProperty for "validation".
    return WsEventDto.CommandExecutionFailed.Payload.FailedValidations(
      type = type ?: throw Util.missingProperty("type", "type", reader),
      fieldId = fieldId ?: throw Util.missingProperty("fieldId", "fieldId", reader),
      validation = validation ?: throw Util.missingProperty("validation", "validation", reader)
    )
  }

  // Fields are written in the fixed order type, fieldId, validation.
  override
      fun toJson(writer: JsonWriter,
      value_: WsEventDto.CommandExecutionFailed.Payload.FailedValidations?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("fieldId")
    stringAdapter.toJson(writer, value_.fieldId)
    writer.name("validation")
    validationAdapter.toJson(writer, value_.validation)
    writer.endObject()
  }
}
