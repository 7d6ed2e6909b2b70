/*
 * Converts a MessagingAllowed.Payload to and from a JSON object with conversation_id and
 * timestamp. fromJson skips unknown keys and accepts the known ones in any order. It requires
 * conversation_id and allows timestamp to be null or absent. toJson always writes conversation_id
 * first, then timestamp.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.MessagingAllowed
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_MessagingAllowed_PayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<MessagingAllowed.Payload>() {
  /**
   * selectName maps conversation_id to 0, timestamp to 1, and any other key to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversation_id", "timestamp")

  private val conversationIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "conversationId")

  /**
   * Nullable, so a JSON null or an absent key both leave timestamp as null.
   */
  private val timestampAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "timestamp")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("WsEventDto.MessagingAllowed.Payload").append(')') }

  override fun fromJson(reader: JsonReader): MessagingAllowed.Payload {
    var conversationId: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> conversationId = conversationIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationId", "conversation_id", reader)
        1 -> timestamp = timestampAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A missing conversation_id fails here with missingProperty, while an explicit null failed in
    // the loop; both throw a JsonDataException.
    return MessagingAllowed.Payload(
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        timestamp = timestamp
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessagingAllowed.Payload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    conversationIdAdapter.toJson(writer, value_.conversationId)
    writer.name("timestamp")
    // A null timestamp is written as a JSON null or omitted, depending on the writer's
    // serializeNulls setting.
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
