/*
 * Converts a MessageSeen.Payload to and from a JSON object with the keys message_id,
 * conversation_id and timestamp. fromJson reads the keys in any order into local nullable
 * variables, then builds the payload, and fails if either id is absent or null. toJson writes all
 * three keys in a fixed order. The message id adapter also serves conversation_id, since both are
 * non-null strings and need the same handling.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.MessageSeen
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_MessageSeen_PayloadJsonAdapter(moshi: Moshi) : JsonAdapter<MessageSeen.Payload>()
    {
  /**
   * selectName returns the index into this list: 0 for message_id, 1 for conversation_id, 2 for
   * timestamp, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message_id", "conversation_id",
      "timestamp")

  private val messageIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "messageId")

  /**
   * Typed String? so a JSON null for timestamp is accepted; an absent timestamp also stays null.
   */
  private val timestampAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "timestamp")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("WsEventDto.MessageSeen.Payload").append(')') }

  override fun fromJson(reader: JsonReader): MessageSeen.Payload {
    var messageId: String? = null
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
        0 -> messageId = messageIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messageId", "message_id", reader)
        1 -> conversationId = messageIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationId", "conversation_id", reader)
        2 -> timestamp = timestampAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A repeated key keeps its last value. An absent id fails here with missingProperty, while an
    // explicit null already failed in the loop with unexpectedNull; both throw a JsonDataException
    // naming the property and the key.
    return MessageSeen.Payload(
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        timestamp = timestamp
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageSeen.Payload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message_id")
    messageIdAdapter.toJson(writer, value_.messageId)
    writer.name("conversation_id")
    messageIdAdapter.toJson(writer, value_.conversationId)
    // Whether the key appears when timestamp is null depends on the writer's serializeNulls
    // setting.
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
