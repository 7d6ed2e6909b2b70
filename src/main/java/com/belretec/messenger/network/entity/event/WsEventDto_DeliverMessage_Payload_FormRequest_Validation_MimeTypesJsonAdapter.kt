/*
 * Converts the MimeTypes validation rule, an errorMessage and a list of allowed MIME type strings,
 * between JSON and Kotlin with Moshi. fromJson loops over the object's keys, resolves each against
 * a two-entry options table, and delegates values to a String adapter or a List<String> adapter.
 * Unknown keys are skipped. Construction happens after endObject, and either field being absent or
 * null throws. toJson writes errorMessage followed by the validMimeTypes array.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.Validation.MimeTypes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_FormRequest_Validation_MimeTypesJsonAdapter(moshi: Moshi) :
    JsonAdapter<MimeTypes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errorMessage",
      "validMimeTypes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "errorMessage")

  /**
   * The adapter is resolved through Types.newParameterizedType, so Moshi looks up a collection
   * adapter for List<String> rather than for a raw List.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "validMimeTypes")

  /**
   * 88 is the exact output length: 21 for the prefix, 66 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(88) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.Validation.MimeTypes").append(')') }

  public override fun fromJson(reader: JsonReader): MimeTypes {
    var errorMessage: String? = null
    var validMimeTypes: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
            "errorMessage", reader)
        1 -> validMimeTypes = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("validMimeTypes", "validMimeTypes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MimeTypes(
        errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage", "errorMessage", reader),
        validMimeTypes = validMimeTypes ?: throw Util.missingProperty("validMimeTypes", "validMimeTypes",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MimeTypes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorMessage")
    stringAdapter.toJson(writer, value_.errorMessage)
    writer.name("validMimeTypes")
    listOfStringAdapter.toJson(writer, value_.validMimeTypes)
    writer.endObject()
  }
}
