/*
 * Maps ConversationDto.LastMessage to and from a JSON object with id, type, sender and payload
 * keys, all four required. Sender and payload are parsed by their own adapters, obtained from the
 * Moshi instance at construction, so errors inside them surface from those adapters. This class
 * only enforces that each key is present and not null. toJson writes the keys in the same fixed
 * order as the options table.
 */
package com.belretec.messenger.frontpage.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConversationDto_LastMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConversationDto.LastMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "sender", "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val senderAdapter: JsonAdapter<ConversationDto.LastMessage.Sender> =
      moshi.adapter(ConversationDto.LastMessage.Sender::class.java, emptySet(), "sender")

  private val payloadAdapter: JsonAdapter<ConversationDto.LastMessage.Payload> =
      moshi.adapter(ConversationDto.LastMessage.Payload::class.java, emptySet(), "payload")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ConversationDto.LastMessage").append(')') }

  public override fun fromJson(reader: JsonReader): ConversationDto.LastMessage {
    var id: String? = null
    var type: String? = null
    var sender: ConversationDto.LastMessage.Sender? = null
    var payload: ConversationDto.LastMessage.Payload? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Every branch throws on a JSON null instead of storing it, so none of the four values may
      // be null in the input.
      when (reader.selectName(this.options)) {
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> sender = this.senderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender",
            "sender", reader)
        3 -> payload = this.payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped here, so they are lost on a read-then-write round trip.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in declaration order, so an object missing both id and type reports only id.
    return ConversationDto.LastMessage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  /**
   * Passing null throws; callers that need nullable output wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ConversationDto.LastMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    this.stringAdapter.toJson(writer, value_.type)
    writer.name("sender")
    this.senderAdapter.toJson(writer, value_.sender)
    writer.name("payload")
    this.payloadAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
