/*
 * Converts the content of a chat input request, made of message, label and an optional
 * placeholder, between JSON and its Kotlin class. message and label are required non-null strings
 * decoded by one shared adapter. placeholder uses a nullable adapter and may be absent or null.
 * Parsing is one pass over the object followed by checks for missing required keys, and writing
 * emits all three keys in order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [WsEventDto.DeliverMessage.Payload.ChatInputRequest.Content].
 */
public class WsEventDto_DeliverMessage_Payload_ChatInputRequest_ContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Payload.ChatInputRequest.Content>() {
  /**
   * Indices 0, 1 and 2 match the branches in fromJson, so adding a key also means adding a branch
   * at its new index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "label", "placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "message")

  private val placeholderAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "placeholder")

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ChatInputRequest.Content").append(')')
  }

  public override fun fromJson(reader: JsonReader):
      WsEventDto.DeliverMessage.Payload.ChatInputRequest.Content? {
    var message: String? = null
    var label: String? = null
    var placeholder: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        // placeholder accepts a JSON null and stays null when the key is missing.
        2 -> placeholder = placeholderAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are discarded together with their whole value, so the reader stays
          // aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"message":"Enter code","label":"Code"} yields placeholder null. Leaving out
    // "label" instead throws a missing-property error that names both label and its JSON key.
    return WsEventDto.DeliverMessage.Payload.ChatInputRequest.Content(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        placeholder = placeholder
    )
  }

  public override fun toJson(writer: JsonWriter,
      `value_`: WsEventDto.DeliverMessage.Payload.ChatInputRequest.Content?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, `value_`.message)
    writer.name("label")
    stringAdapter.toJson(writer, `value_`.label)
    writer.name("placeholder")
    // The placeholder key is always named; a null value is written or dropped depending on the
    // writer's serializeNulls setting.
    placeholderAdapter.toJson(writer, `value_`.placeholder)
    writer.endObject()
  }
}
