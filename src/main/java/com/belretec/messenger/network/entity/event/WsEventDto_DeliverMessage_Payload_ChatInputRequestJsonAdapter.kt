/*
 * Reads and writes the chat input request variant of a delivered-message payload, an object keyed
 * message_id, conversation_id, content and timestamp. The two ids and content are required and may
 * not be null, while timestamp is optional. fromJson fills locals in a single pass, skips unknown
 * keys, and then constructs the instance. toJson rejects a null value and writes the four keys in
 * table order. The content object is handled by a separate adapter fetched from the Moshi
 * instance.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [WsEventDto.DeliverMessage.Payload.ChatInputRequest].
 */
public class WsEventDto_DeliverMessage_Payload_ChatInputRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Payload.ChatInputRequest>() {
  /**
   * For a key in this list, selectName returns its index; for any other key it returns -1. That
   * result drives the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message_id",
      "conversation_id", "content", "timestamp")

  /**
   * Shared by message_id and conversation_id, which are both non-null strings.
   */
  private val messageIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "messageId")

  private val contentAdapter: JsonAdapter<WsEventDto.DeliverMessage.Payload.ChatInputRequest.Content>
      = moshi.adapter(WsEventDto.DeliverMessage.Payload.ChatInputRequest.Content::class.java,
      emptySet(), "content")

  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "timestamp")

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ChatInputRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader):
      WsEventDto.DeliverMessage.Payload.ChatInputRequest? {
    var messageId: String? = null
    var conversationId: String? = null
    var content: WsEventDto.DeliverMessage.Payload.ChatInputRequest.Content? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails right away, while a key that is absent is caught
        // only after the loop.
        0 -> messageId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
            "message_id", reader)
        1 -> conversationId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
            "conversation_id", reader)
        2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        // There is no null check here, because null is a valid timestamp.
        3 -> timestamp = timestampAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"content":{...},"message_id":"m1","conversation_id":"c1"} selects 2, 0 and 1;
    // timestamp is never set, so the request is built with timestamp null.
    return WsEventDto.DeliverMessage.Payload.ChatInputRequest(
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        timestamp = timestamp
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: WsEventDto.DeliverMessage.Payload.ChatInputRequest?) {
    // This adapter refuses a null request, so writing one has to go through a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message_id")
    messageIdAdapter.toJson(writer, value_.messageId)
    writer.name("conversation_id")
    messageIdAdapter.toJson(writer, value_.conversationId)
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
