/*
 * Maps a Sender.Agent to and from a JSON object whose only known key is agent_id, held in the
 * Kotlin property agentId; other keys are skipped when reading.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WsEventDto_DeliverMessage_Sender_AgentJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Sender.Agent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("agent_id")

  private val agentIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agentId")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Sender.Agent").append(')')
  }


  override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Sender.Agent {
    var agentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An agent_id with a JSON null value throws here, naming both the property and the JSON
        // key.
        0 -> agentId = agentIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentId",
            "agent_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without agent_id, such as {}, fails here as a missing property.
    return WsEventDto.DeliverMessage.Sender.Agent(
        agentId = agentId ?: throw Util.missingProperty("agentId", "agent_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WsEventDto.DeliverMessage.Sender.Agent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes the snake_case key, so the output reads back through fromJson.
    writer.beginObject()
    writer.name("agent_id")
    agentIdAdapter.toJson(writer, value_.agentId)
    writer.endObject()
  }
}
