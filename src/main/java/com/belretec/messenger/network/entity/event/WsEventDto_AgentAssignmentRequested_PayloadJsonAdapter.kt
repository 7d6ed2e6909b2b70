/*
 * Converts an AgentAssignmentRequested payload between a JSON object with "conversation_id" and
 * "timestamp" and the Kotlin Payload, mapping the snake_case key to the conversationId property.
 * fromJson collects both values and skips any other key. It requires conversation_id, while
 * timestamp may be absent or null. toJson writes both keys back in that order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_AgentAssignmentRequested_PayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.AgentAssignmentRequested.Payload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversation_id", "timestamp")

  private val conversationIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "conversationId")

  /**
   * This is the nullable form of the String adapter, so a JSON null timestamp is accepted rather
   * than rejected.
   */
  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timestamp")

  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("WsEventDto.AgentAssignmentRequested.Payload")
      append(')') }

  public override fun fromJson(reader: JsonReader): WsEventDto.AgentAssignmentRequested.Payload {
    var conversationId: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null conversation_id throws at once, while a missing key throws only after
        // endObject, through missingProperty.
        0 -> conversationId = conversationIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
            "conversation_id", reader)
        1 -> timestamp = timestampAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped without error, so extra fields from the server do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No parameter has a default here, so the constructor is always called directly and no mask is
    // kept.
    return WsEventDto.AgentAssignmentRequested.Payload(
        conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversation_id", reader),
        timestamp = timestamp
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: WsEventDto.AgentAssignmentRequested.Payload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    conversationIdAdapter.toJson(writer, value_.conversationId)
    writer.name("timestamp")
    // A null timestamp is passed to the nullable adapter as a JSON null instead of being skipped
    // here.
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
