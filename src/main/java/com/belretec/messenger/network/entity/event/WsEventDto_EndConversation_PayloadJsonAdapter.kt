/*
 * Reads and writes the payload of an end-conversation event, mapping the JSON keys conversation_id
 * and timestamp to WsEventDto.EndConversation.Payload. conversation_id must be present and must
 * not read as null, while timestamp may be missing or null. fromJson gathers both in any order,
 * skips unknown keys and checks the required id after the object closes. toJson writes both keys
 * in a fixed order.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_EndConversation_PayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WsEventDto.EndConversation.Payload>() {
  /**
   * Position 0 is conversation_id and position 1 is timestamp. Because the JSON keys differ from
   * the Kotlin names, both spellings appear in the error calls.
   */
  private val selectionOptions: JsonReader.Options = JsonReader.Options.of("conversation_id",
      "timestamp")

  private val conversationIdAdapter: JsonAdapter<String> =
      JsonAdapters.adapterFor(moshi, String::class.java, "conversationId",
      "moshi.adapter(String::cl…,\n      \"conversationId\")")

  private val timestampAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi,
      String::class.java, "timestamp", "moshi.adapter(String::cl… emptySet(), \"timestamp\")")

  public override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(56),
      "GeneratedJsonAdapter(",
      "WsEventDto.EndConversation.Payload", ')', "toString(...)")

  public override fun fromJson(reader: JsonReader): WsEventDto.EndConversation.Payload {
    var conversationId: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(selectionOptions)) {
        // A present conversation_id that reads as null throws here, so a later duplicate of the
        // key cannot rescue it.
        0 -> conversationId = conversationIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationId", "conversation_id", reader)
        // The result is stored without a null check, so timestamp stays null when the key is
        // absent or reads as null, and a duplicate key keeps its last value.
        1 -> timestamp = timestampAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only timestamp fails with missingProperty for conversationId,
    // while one holding only conversation_id "c" gives Payload("c", null).
    return WsEventDto.EndConversation.Payload(
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        timestamp = timestamp
    )
  }

  /**
   * Throws on a null Payload, and leaves the handling of a null timestamp inside it to
   * timestampAdapter.
   */
  public override fun toJson(writer: JsonWriter, value_: WsEventDto.EndConversation.Payload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    conversationIdAdapter.toJson(writer, value_.conversationId)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
