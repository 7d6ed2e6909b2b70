/*
 * Reads and writes a UserBanned payload: a JSON object with one optional "timestamp" key, where
 * other keys are skipped. No key is required, so an empty object yields a payload whose timestamp
 * is null.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WsEventDto_UserBanned_PayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.UserBanned.Payload>() {
  /**
   * selectName gives 0 for timestamp and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp")

  private val timestampAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timestamp")

  /**
   * 51 is 21 for the prefix, 29 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("WsEventDto.UserBanned.Payload").append(')')
    }

  override fun fromJson(reader: JsonReader): WsEventDto.UserBanned.Payload {
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is stored as is, and a repeated key keeps the last value.
        0 -> timestamp = timestampAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WsEventDto.UserBanned.Payload(
      timestamp = timestamp
    )
  }

  override fun toJson(writer: JsonWriter, value: WsEventDto.UserBanned.Payload?) {
    // A null payload throws here rather than being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value.timestamp)

    writer.endObject()
  }
}
