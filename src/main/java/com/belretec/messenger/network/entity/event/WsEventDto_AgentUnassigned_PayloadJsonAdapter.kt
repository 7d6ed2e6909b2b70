/*
 * Converts an AgentUnassigned payload between a JSON object with "conversation_id", "timestamp"
 * and "agent_id" and the Kotlin Payload. fromJson gathers the three values in any order and skips
 * other keys. Both ids must be present and non-null, while timestamp may be null or absent. toJson
 * writes the keys in the same fixed order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_AgentUnassigned_PayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.AgentUnassigned.Payload>() {
  /**
   * The indexes are 0 for conversation_id, 1 for timestamp and 2 for agent_id, matching the when
   * branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("conversation_id", "timestamp", "agent_id")

  private val conversationIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "conversationId")

  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "timestamp")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("WsEventDto.AgentUnassigned.Payload")
      append(')') }

  public override fun fromJson(reader: JsonReader): WsEventDto.AgentUnassigned.Payload {
    var conversationId: String? = null
    var timestamp: String? = null
    var agentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> conversationId = conversationIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
            "conversation_id", reader)
        1 -> timestamp = timestampAdapter.fromJson(reader)
        // A JSON null agent_id throws and names agentId and agent_id, even though the conversation
        // id adapter does the reading.
        2 -> agentId = conversationIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentId",
            "agent_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both ids are checked only here. For example, {"conversation_id":"c","timestamp":null} throws
    // missingProperty for agentId, while timestamp alone could stay null.
    return WsEventDto.AgentUnassigned.Payload(
        conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversation_id", reader),
        timestamp = timestamp,
        agentId = agentId ?: throw Util.missingProperty("agentId", "agent_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.AgentUnassigned.Payload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    conversationIdAdapter.toJson(writer, value_.conversationId)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.name("agent_id")
    // agent_id is written last, after timestamp, with the shared String adapter.
    conversationIdAdapter.toJson(writer, value_.agentId)
    writer.endObject()
  }
}
