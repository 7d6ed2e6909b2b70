package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_FormSubmissionSuccessful_PayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.FormSubmissionSuccessful.Payload>() {
  /**
   * The order matters because selectName returns the index in this list, and the branches in
   * fromJson are keyed by that index. The JSON keys mix snake_case with the camelCase formId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversation_id", "timestamp",
      "message_id", "formId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timestamp")

  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("WsEventDto.FormSubmissionSuccessful.Payload").append(')') }

  public override fun fromJson(reader: JsonReader):
      WsEventDto.FormSubmissionSuccessful.Payload {
    var conversationId: String? = null
    var timestamp: String? = null
    var messageId: String? = null
    var formId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws here with unexpectedNull. An absent
        // key is only caught after the loop, with missingProperty.
        0 -> {
          // conversationId
          conversationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
              "conversation_id", reader)
        }
        // The timestamp accepts both JSON null and a missing key, and stays null in either case.
        1 -> {
          // timestamp
          timestamp = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // messageId
          messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
              "message_id", reader)
        }
        3 -> {
          // formId
          formId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formId", "formId",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field still null here never appeared in the object. Each one throws
    // missingProperty naming both the Kotlin property and its JSON key.
    return WsEventDto.FormSubmissionSuccessful.Payload(
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        timestamp = timestamp,
        messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
        formId = formId ?: throw Util.missingProperty("formId", "formId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      `value`: WsEventDto.FormSubmissionSuccessful.Payload?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same names and order as the option list, so the output reads back
    // through fromJson.
    writer.beginObject()
    writer.name("conversation_id")
    stringAdapter.toJson(writer, `value`.conversationId)
    writer.name("timestamp")
    nullableStringAdapter.toJson(writer, `value`.timestamp)
    writer.name("message_id")
    stringAdapter.toJson(writer, `value`.messageId)
    writer.name("formId")
    stringAdapter.toJson(writer, `value`.formId)
    writer.endObject()
  }
}
