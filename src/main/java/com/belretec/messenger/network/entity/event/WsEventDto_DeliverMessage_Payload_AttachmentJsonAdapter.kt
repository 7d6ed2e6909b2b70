/*
 * Converts the attachment variant of a delivered-message payload between a JSON object and its
 * Kotlin class, using the keys message_id, conversation_id, content and timestamp. Reading makes
 * one pass over the object. It matches each key against the options table, keeps values in
 * nullable locals, and then builds the instance. Writing emits all four keys in a fixed order. The
 * nested content object goes to an adapter fetched from the Moshi instance at construction, and
 * both ids share one String adapter.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [WsEventDto.DeliverMessage.Payload.Attachment].
 */
public class WsEventDto_DeliverMessage_Payload_AttachmentJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Payload.Attachment>() {
  /**
   * The position of each name here is the index selectName returns, so this list must stay in step
   * with branches 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message_id",
      "conversation_id", "content", "timestamp")

  /**
   * One non-null String adapter decodes and encodes both message_id and conversation_id.
   */
  private val messageIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "messageId")

  private val contentAdapter: JsonAdapter<WsEventDto.DeliverMessage.Payload.Attachment.Content> =
      moshi.adapter(WsEventDto.DeliverMessage.Payload.Attachment.Content::class.java, setOf(),
      "content")

  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "timestamp")

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.Attachment").append(')')
  }

  public override fun fromJson(reader: JsonReader):
      WsEventDto.DeliverMessage.Payload.Attachment? {
    var messageId: String? = null
    var conversationId: String? = null
    var content: WsEventDto.DeliverMessage.Payload.Attachment.Content? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> messageId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
            "message_id", reader)
        1 -> conversationId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
            "conversation_id", reader)
        2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        // timestamp is optional, so a JSON null and a missing key both leave it null without an
        // exception.
        3 -> timestamp = timestampAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after the object closes, so key order does not matter, and
    // a repeated key keeps its last value. For example,
    // {"message_id":"a","x":1,"conversation_id":"b","content":{...}} selects 0, -1 (skipped), 1
    // and 2, and builds an instance with timestamp null.
    return WsEventDto.DeliverMessage.Payload.Attachment(
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        timestamp = timestamp
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: WsEventDto.DeliverMessage.Payload.Attachment?) {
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
    // The timestamp key is always named; whether a null value is written as null or dropped
    // depends on the writer's serializeNulls setting.
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
