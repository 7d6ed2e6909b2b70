/*
 * Converts one ChatMenuRequest menu option, a JSON object with the required string keys id and
 * label, to and from its Kotlin form. Both keys are read through a single String adapter in any
 * order. A missing or null value raises a Moshi error that names both the Kotlin name and the JSON
 * name.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class
WsEventDto_DeliverMessage_Payload_ChatMenuRequest_ChatMenuOptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.ChatMenuRequest.ChatMenuOption>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  // The capacity 86 matches the output: a 21-character prefix, a 64-character type name and the
  // closing parenthesis.
  override fun toString(): String = buildString(86) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ChatMenuRequest.ChatMenuOption").append(')') }

  override fun fromJson(reader: JsonReader):
      WsEventDto.DeliverMessage.Payload.ChatMenuRequest.ChatMenuOption {
    var id: String? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An id sent as JSON null fails here rather than at construction, so the error tells a
        // null apart from a missing key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)

        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WsEventDto.DeliverMessage.Payload.ChatMenuRequest.ChatMenuOption(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
    )
  }

  override fun toJson(writer: JsonWriter,
      value: WsEventDto.DeliverMessage.Payload.ChatMenuRequest.ChatMenuOption?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.endObject()
  }
}
