/*
 * Turns a JSON object with "id" and "payload" members into a WsEventDto.CommandExecutionFailed and
 * back. fromJson walks the object once and keeps each recognised member in a local. It builds the
 * result only after endObject, when it can tell which members never appeared. The payload itself
 * is parsed by whatever adapter Moshi supplies for the Payload type.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WsEventDto_CommandExecutionFailedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.CommandExecutionFailed>() {
  /**
   * Index order matters: selectName returns 0 for "id" and 1 for "payload", which matches the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val payloadAdapter: JsonAdapter<WsEventDto.CommandExecutionFailed.Payload> =
      moshi.adapter(WsEventDto.CommandExecutionFailed.Payload::class.java, emptySet(), "payload")

  override fun toString(): String = "GeneratedJsonAdapter(${"WsEventDto.CommandExecutionFailed"})"

  override fun fromJson(reader: JsonReader): WsEventDto.CommandExecutionFailed {
    var id: String? = null
    var payload: WsEventDto.CommandExecutionFailed.Payload? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value. An explicit JSON null fails here, while an
        // absent key fails later with missingProperty.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WsEventDto.CommandExecutionFailed(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  /**
   * Members are always written in the order id then payload, whatever order they had when read.
   */
  override fun toJson(writer: JsonWriter, value_: WsEventDto.CommandExecutionFailed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("payload")
    payloadAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
