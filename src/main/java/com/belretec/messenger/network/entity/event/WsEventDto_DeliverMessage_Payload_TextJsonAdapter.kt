/*
 * Converts the Text payload of a delivered message to and from JSON with Moshi, using the same
 * four keys and null rules as the SurveyRequest adapter but with a Text.Content body. fromJson
 * makes one pass over the object, dispatching on the index selectName returns and skipping unknown
 * keys, then builds the payload. toJson writes message_id, conversation_id, content and timestamp
 * in that order. Both ids are decoded and encoded by one String adapter.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_TextJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Payload.Text>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message_id", "conversation_id",
      "content", "timestamp")

  private val messageIdAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(
      moshi,
      String::class.java,
      "messageId",
      "moshi.adapter(String::cl…Set(),\n      \"messageId\")"
  )

  /**
   * The nested content object is handed to the adapter Moshi supplies for Text.Content, so its
   * JSON shape is defined there.
   */
  private val contentAdapter: JsonAdapter<WsEventDto.DeliverMessage.Payload.Text.Content> =
      JsonAdapters.adapterFor(
      moshi,
      WsEventDto.DeliverMessage.Payload.Text.Content::class.java,
      "content",
      "moshi.adapter(WsEventDto…tySet(),\n      \"content\")"
  )

  private val timestampAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(
      moshi,
      String::class.java,
      "timestamp",
      "moshi.adapter(String::cl… emptySet(), \"timestamp\")"
  )

  /**
   * Capacity 60 is the exact result length: 21 prefix characters, 38 of the type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(")
      append("WsEventDto.DeliverMessage.Payload.Text").append(')')
    }

  override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.Text? {
    var messageId: String? = null
    var conversationId: String? = null
    var content: WsEventDto.DeliverMessage.Payload.Text.Content? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching name in options, or -1 for an unknown one,
      // whose name and value are both consumed so the loop resumes at the next name.
      when (reader.selectName(options)) {
        0 -> messageId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
            "message_id", reader)
        1 -> conversationId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
            "conversation_id", reader)
        2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
            reader)
        // timestamp is nullable, so a JSON null is stored as is and a missing key simply leaves it
        // null.
        3 -> timestamp = timestampAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // messageId is checked first, so an object lacking several required keys reports message_id
    // before conversation_id and content.
    return WsEventDto.DeliverMessage.Payload.Text(
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversation_id",
            reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        timestamp = timestamp
    )
  }

  override fun toJson(writer: JsonWriter, value: WsEventDto.DeliverMessage.Payload.Text?) {
    // Without nullSafe() a null payload cannot be written, because every key below reads a
    // property of value.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message_id")
    messageIdAdapter.toJson(writer, value.messageId)
    writer.name("conversation_id")
    messageIdAdapter.toJson(writer, value.conversationId)
    writer.name("content")
    contentAdapter.toJson(writer, value.content)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}
