/*
 * Reads and writes the ChatMenuRequest payload of a delivered message as a JSON object with the
 * keys message_id, conversation_id, content and timestamp. Values go into locals during one pass
 * over the object. The constructor call then checks that the three required values arrived, while
 * timestamp may be absent or null. The content object is parsed and written entirely by the
 * Content adapter that Moshi supplies, and toJson walks the same keys in a fixed order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WsEventDto_DeliverMessage_Payload_ChatMenuRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.ChatMenuRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message_id", "conversation_id",
      "content", "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  private val contentAdapter: JsonAdapter<WsEventDto.DeliverMessage.Payload.ChatMenuRequest.Content> =
      moshi.adapter(WsEventDto.DeliverMessage.Payload.ChatMenuRequest.Content::class.java, emptySet(), "content")

  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timestamp")

  /**
   * 71 = 21 for the prefix + 49 for the type name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ChatMenuRequest").append(')') }

  override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.ChatMenuRequest {
    var messageId: String? = null
    var conversationId: String? = null
    var content: WsEventDto.DeliverMessage.Payload.ChatMenuRequest.Content? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If the same key appears twice, the last value wins, because each branch simply reassigns
      // its local.
      when (reader.selectName(options)) {
        0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
            "message_id", reader)

        1 -> conversationId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("conversationId", "conversation_id", reader)

        2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)

        3 -> timestamp = timestampAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so an unknown key of any shape
          // leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run top to bottom, so an input that lacks every required key reports messageId
    // first.
    return WsEventDto.DeliverMessage.Payload.ChatMenuRequest(
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        timestamp = timestamp,
    )
  }

  override fun toJson(writer: JsonWriter, value: WsEventDto.DeliverMessage.Payload.ChatMenuRequest?) {
    // Writing null throws instead of emitting a JSON null; wrap this adapter with nullSafe() to
    // accept nulls.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message_id")
    stringAdapter.toJson(writer, value.messageId)
    writer.name("conversation_id")
    stringAdapter.toJson(writer, value.conversationId)
    writer.name("content")
    contentAdapter.toJson(writer, value.content)
    // The timestamp name is always written. A null value is passed on to the writer, and its
    // serializeNulls setting decides whether the pair appears.
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}
