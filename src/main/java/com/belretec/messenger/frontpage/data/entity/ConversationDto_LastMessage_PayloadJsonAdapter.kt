/*
 * Converts ConversationDto.LastMessage.Payload to and from JSON with timestamp, conversation_id,
 * message_id, type and content keys. Timestamp is the only optional value and uses its own
 * nullable String adapter. The other three strings share one non-null adapter, and content is
 * handed to the Content type's adapter. fromJson gathers values in local variables, then checks
 * the required ones after the object ends.
 */
package com.belretec.messenger.frontpage.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConversationDto_LastMessage_PayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConversationDto.LastMessage.Payload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp",
      "conversation_id",
      "message_id",
      "type",
      "content")

  /**
   * Timestamp stays a raw string; nothing here parses it as a date.
   */
  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationId")

  private val contentAdapter: JsonAdapter<ConversationDto.LastMessage.Payload.Content> =
      moshi.adapter(ConversationDto.LastMessage.Payload.Content::class.java, emptySet(), "content")

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ConversationDto.LastMessage.Payload").append(')') }

  public override fun fromJson(reader: JsonReader): ConversationDto.LastMessage.Payload {
    var timestamp: String? = null
    var conversationId: String? = null
    var messageId: String? = null
    var type: String? = null
    var content: ConversationDto.LastMessage.Payload.Content? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A null and an absent timestamp both leave the local null and produce a null field.
        0 -> timestamp = this.timestampAdapter.fromJson(reader)
        1 -> conversationId = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationId", "conversation_id", reader)
        2 -> messageId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
            "message_id", reader)
        3 -> type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> content = this.contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name is skipped before its value, so the next hasNext check starts at
          // the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"conversation_id":"c","message_id":"m","type":"t","content":{}} with no timestamp
    // gives a Payload whose timestamp is null, provided the Content adapter accepts the empty
    // object; leaving out message_id instead throws from missingProperty.
    return ConversationDto.LastMessage.Payload(
        timestamp = timestamp,
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  /**
   * All five keys are written in options order; a null timestamp is written or left out according
   * to the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ConversationDto.LastMessage.Payload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    this.timestampAdapter.toJson(writer, value_.timestamp)
    writer.name("conversation_id")
    this.stringAdapter.toJson(writer, value_.conversationId)
    writer.name("message_id")
    this.stringAdapter.toJson(writer, value_.messageId)
    writer.name("type")
    this.stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    this.contentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
