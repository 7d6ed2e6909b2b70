/*
 * Converts the content object inside a ChatInputResponse to and from JSON with the keys
 * reply_to_message_id and answer, both of them required strings. fromJson collects the two values
 * in locals while it scans the object in any key order, and it builds Content only after
 * endObject. toJson writes the two keys back in a fixed order, and both fields share one String
 * adapter.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WsEventDto_DeliverMessage_Payload_ChatInputResponse_ContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.ChatInputResponse.Content>() {
  /**
   * Index 0 is reply_to_message_id and index 1 is answer, which matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reply_to_message_id", "answer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "replyToMessageId")

  /**
   * The capacity 81 is the exact result length: a 21-character prefix, a 59-character type name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(81) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ChatInputResponse.Content").append(')') }

  override fun fromJson(reader: JsonReader):
      WsEventDto.DeliverMessage.Payload.ChatInputResponse.Content {
    var replyToMessageId: String? = null
    var answer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for either key throws at once, because this object has no optional
        // field.
        0 -> replyToMessageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyToMessageId", "reply_to_message_id", reader)

        1 -> answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer",
            "answer", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when both keys are missing the error reports
    // reply_to_message_id before answer is checked.
    return WsEventDto.DeliverMessage.Payload.ChatInputResponse.Content(
        replyToMessageId = replyToMessageId ?: throw Util.missingProperty("replyToMessageId",
            "reply_to_message_id", reader),
        answer = answer ?: throw Util.missingProperty("answer", "answer", reader),
    )
  }

  override fun toJson(writer: JsonWriter,
      value: WsEventDto.DeliverMessage.Payload.ChatInputResponse.Content?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reply_to_message_id")
    stringAdapter.toJson(writer, value.replyToMessageId)
    writer.name("answer")
    stringAdapter.toJson(writer, value.answer)
    writer.endObject()
  }
}
