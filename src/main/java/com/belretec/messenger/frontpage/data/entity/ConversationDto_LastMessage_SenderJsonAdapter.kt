/*
 * Reads and writes a Sender JSON object in which "from" is a required string and "agent_id" is an
 * optional one mapped to agentId. Keys are matched by index against a fixed options table, and
 * other keys are skipped. The required field is checked twice: once when a present key holds null,
 * and again after the object ends in case the key never appeared.
 */
package com.belretec.messenger.frontpage.data.entity

import com.belretec.messenger.frontpage.data.entity.ConversationDto.LastMessage.Sender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConversationDto_LastMessage_SenderJsonAdapter(moshi: Moshi) : JsonAdapter<Sender>() {
  private val options: JsonReader.Options = JsonReader.Options.of("from", "agent_id")

  private val fromAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "from")

  private val agentIdAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "agentId")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ConversationDto.LastMessage.Sender").append(')') }

  public override fun fromJson(reader: JsonReader): Sender {
    var from: String? = null
    var agentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for "from" fails here with a JsonDataException that names both the
        // property and its JSON key, instead of failing later as missing.
        0 -> from = fromAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from",
            reader)
        1 -> agentId = agentIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only reached after endObject. A document without "from", such as {"agent_id":"a1"}, throws
    // here, while a missing agent_id just stays null.
    return Sender(
        from = from ?: throw Util.missingProperty("from", "from", reader),
        agentId = agentId
    )
  }

  public override fun toJson(writer: JsonWriter, value: Sender?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    fromAdapter.toJson(writer, value.from)
    writer.name("agent_id")
    agentIdAdapter.toJson(writer, value.agentId)
    writer.endObject()
  }
}
