/*
 * Maps the payload of an embeddable form request between the snake_case JSON keys conversation_id,
 * message_id and timestamp and the camelCase properties of
 * WsEventDto.EmbeddableFormRequest.Payload. The two ids are required strings read through one
 * shared adapter, while timestamp is optional and may be absent or null. fromJson gathers values
 * until the object closes and then checks the required ones. toJson always writes all three keys.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_EmbeddableFormRequest_PayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WsEventDto.EmbeddableFormRequest.Payload>() {
  /**
   * The options hold the JSON spellings, and the error calls below pass both the Kotlin property
   * name and this JSON name.
   */
  private val selectionOptions: JsonReader.Options = JsonReader.Options.of("conversation_id",
      "message_id", "timestamp")

  /**
   * This adapter is shared by conversation_id and message_id.
   */
  private val conversationIdAdapter: JsonAdapter<String> =
      JsonAdapters.adapterFor(moshi, String::class.java, "conversationId",
      "moshi.adapter(String::cl…,\n      \"conversationId\")")

  private val timestampAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi,
      String::class.java, "timestamp", "moshi.adapter(String::cl… emptySet(), \"timestamp\")")

  public override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(62),
      "GeneratedJsonAdapter(",
      "WsEventDto.EmbeddableFormRequest.Payload", ')', "toString(...)")

  public override fun fromJson(reader: JsonReader): WsEventDto.EmbeddableFormRequest.Payload {
    var conversationId: String? = null
    var messageId: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(selectionOptions)) {
        0 -> conversationId = conversationIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationId", "conversation_id", reader)
        1 -> messageId = conversationIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messageId", "message_id", reader)
        // There is no null check here, so a null value or a missing timestamp key leaves timestamp
        // null, which the Payload constructor accepts.
        2 -> timestamp = timestampAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only conversation_id "c" and message_id "m" yields a Payload
    // whose timestamp is null, while dropping message_id throws missingProperty for messageId.
    return WsEventDto.EmbeddableFormRequest.Payload(
        conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversation_id",
            reader),
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        timestamp = timestamp
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.EmbeddableFormRequest.Payload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    conversationIdAdapter.toJson(writer, value_.conversationId)
    writer.name("message_id")
    conversationIdAdapter.toJson(writer, value_.messageId)
    // The key is written whatever the value is, and for a null timestamp the output is whatever
    // timestampAdapter writes for null.
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
