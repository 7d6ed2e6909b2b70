/*
 * Reads and writes a TypingStarted payload as an object with "conversation_id" and "timestamp",
 * mapping the snake_case key to the conversationId property. conversationId must be present and
 * non-null, timestamp may be null or absent, and unknown keys are skipped. No constructor defaults
 * are involved, so the object is always built directly.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_TypingStarted_PayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.TypingStarted.Payload>() {
  /**
   * The key order fixes selectName's results: 0 for conversation_id, 1 for timestamp.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversation_id", "timestamp")

  private val conversationIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "conversationId")

  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "timestamp")

  /**
   * 54 is 21 for the prefix, 32 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("WsEventDto.TypingStarted.Payload").append(')')
    }

  override fun fromJson(reader: JsonReader): WsEventDto.TypingStarted.Payload {
    var conversationId: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> conversationId = conversationIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("conversationId", "conversation_id", reader)

        // There is no null check, so both an explicit null and a missing key leave timestamp null.
        1 -> timestamp = timestampAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing conversation_id fails only here, after the whole object has been consumed.
    return WsEventDto.TypingStarted.Payload(
      conversationId =
          conversationId ?: throw Util.missingProperty("conversationId", "conversation_id", reader),
      timestamp = timestamp
    )
  }

  override fun toJson(writer: JsonWriter, value: WsEventDto.TypingStarted.Payload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    conversationIdAdapter.toJson(writer, value.conversationId)

    // The key is written even when the value is null; whether it survives in the output depends on
    // the writer's serializeNulls setting.
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value.timestamp)

    writer.endObject()
  }
}
