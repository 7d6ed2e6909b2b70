/*
 * Converts the SurveyRequest payload of a delivered message to and from JSON with Moshi, mapping
 * snake_case keys to the Kotlin properties. fromJson streams the object once, matching each name
 * against options by index and handing values to the field adapters, including the nested Content
 * adapter, and then builds the payload after checking the required fields. toJson writes all four
 * keys in the same order as options. messageId and conversationId share one String adapter.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_SurveyRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Payload.SurveyRequest>() {
  /**
   * The index order here fixes the when branches in fromJson: 0 is message_id, 1 conversation_id,
   * 2 content and 3 timestamp.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message_id", "conversation_id",
      "content", "timestamp")

  private val messageIdAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(
      moshi,
      String::class.java,
      "messageId",
      "moshi.adapter(String::cl…Set(),\n      \"messageId\")"
  )

  private val contentAdapter:
      JsonAdapter<WsEventDto.DeliverMessage.Payload.SurveyRequest.Content> = JsonAdapters.adapterFor(
      moshi,
      WsEventDto.DeliverMessage.Payload.SurveyRequest.Content::class.java,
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
   * Capacity 69 is the exact result length: 21 prefix characters, 47 of the type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(")
      append("WsEventDto.DeliverMessage.Payload.SurveyRequest").append(')')
    }

  override fun fromJson(reader: JsonReader):
      WsEventDto.DeliverMessage.Payload.SurveyRequest? {
    var messageId: String? = null
    var conversationId: String? = null
    var content: WsEventDto.DeliverMessage.Payload.SurveyRequest.Content? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> messageId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
            "message_id", reader)
        // conversation_id is decoded through messageIdAdapter as well; both ids are non-null
        // Strings, so an explicit JSON null fails here with unexpectedNull.
        1 -> conversationId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
            "conversation_id", reader)
        2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
            reader)
        // timestamp is the only optional field: a JSON null or a missing key leaves it null
        // instead of throwing.
        3 -> timestamp = timestampAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields that are still null were never seen in the object, and missingProperty
    // reports the first absent one in this argument order, messageId before conversationId before
    // content.
    return WsEventDto.DeliverMessage.Payload.SurveyRequest(
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversation_id",
            reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        timestamp = timestamp
    )
  }

  override
      fun
      toJson(writer: JsonWriter,
      value: WsEventDto.DeliverMessage.Payload.SurveyRequest?) {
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
