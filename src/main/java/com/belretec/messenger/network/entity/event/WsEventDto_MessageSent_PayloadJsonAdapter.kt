/*
 * Converts a MessageSent.Payload to and from a JSON object with the keys message_id,
 * conversation_id and timestamp. fromJson skips unknown keys and collects the known ones in any
 * order. It requires both ids and leaves timestamp nullable. toJson emits the three keys in a
 * fixed order. One string adapter serves both id fields because they have the same non-null type.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.MessageSent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_MessageSent_PayloadJsonAdapter(moshi: Moshi) : JsonAdapter<MessageSent.Payload>()
    {
  /**
   * The index of each name in this list is the branch number used in fromJson; unrecognised keys
   * yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message_id", "conversation_id",
      "timestamp")

  private val messageIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "messageId")

  private val timestampAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "timestamp")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("WsEventDto.MessageSent.Payload").append(')') }

  override fun fromJson(reader: JsonReader): MessageSent.Payload {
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
        // An explicit JSON null for a required id fails right here, before the object is closed.
        0 -> messageId = messageIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messageId", "message_id", reader)
        1 -> conversationId = messageIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationId", "conversation_id", reader)
        2 -> timestamp = timestampAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // An id that never appeared fails here with missingProperty. A later duplicate key overwrites
    // the earlier value instead of raising an error.
    return MessageSent.Payload(
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        timestamp = timestamp
    )
  }

  /**
   * A null value is rejected; nullable use requires the nullSafe() wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: MessageSent.Payload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message_id")
    messageIdAdapter.toJson(writer, value_.messageId)
    writer.name("conversation_id")
    messageIdAdapter.toJson(writer, value_.conversationId)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
