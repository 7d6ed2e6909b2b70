/*
 * Reads and writes the AgentAssigned payload object, which has required strings id, name and
 * conversation_id plus optional avatar_url and timestamp. Required fields use a non-null string
 * adapter: they fail on an explicit null as soon as they are read, or on absence once the object
 * is closed. Optional fields use a nullable adapter and stay null when missing. Keys outside the
 * five-entry options table are skipped, and the JSON names are snake_case where the properties are
 * camelCase.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.AgentAssigned.Payload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_AgentAssigned_PayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<Payload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatar_url",
      "conversation_id", "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "avatarUrl")

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("WsEventDto.AgentAssigned.Payload").append(')') }

  public override fun fromJson(reader: JsonReader): Payload {
    var id: String? = null
    var name: String? = null
    var avatarUrl: String? = null
    var conversationId: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order of the options table, so adding or reordering a key means
      // changing both the table and these branches.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> avatarUrl = nullableStringAdapter.fromJson(reader)
        3 -> conversationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "conversationId", "conversation_id", reader)
        4 -> timestamp = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a","name":"b"} throws a missing-property error for conversationId here,
    // while avatar_url and timestamp may be absent.
    return Payload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        avatarUrl = avatarUrl,
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        timestamp = timestamp
    )
  }

  /**
   * All five keys are written in table order. Null optional values are still passed to the writer,
   * which drops them unless serializeNulls is set.
   */
  public override fun toJson(writer: JsonWriter, value: Payload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("avatar_url")
    nullableStringAdapter.toJson(writer, value.avatarUrl)
    writer.name("conversation_id")
    stringAdapter.toJson(writer, value.conversationId)
    writer.name("timestamp")
    nullableStringAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}
