/*
 * Converts a ConversationStarted.Payload to and from a JSON object with conversation_id, org_name
 * and timestamp. fromJson makes one pass over the object into local variables and builds the
 * payload at the end, throwing if either required field is missing or null. toJson writes all
 * three keys in that same order.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.ConversationStarted
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class WsEventDto_ConversationStarted_PayloadJsonAdapter(moshi: Moshi) :
  JsonAdapter<ConversationStarted.Payload>() {
  /**
   * Indices 0, 1 and 2 follow this key order and select the when branch; unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversation_id", "org_name",
      "timestamp")

  /**
   * One non-null String adapter serves both required string fields, conversation_id and org_name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "conversationId")

  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "timestamp")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("WsEventDto.ConversationStarted.Payload").append(')') }

  override fun fromJson(reader: JsonReader): ConversationStarted.Payload {
    var conversationId: String? = null
    var organizationName: String? = null
    var timestamp: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          conversationId = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("conversationId", "conversation_id", reader)
        }
        1 -> {
          // A JSON null for org_name fails at once, and the error names both the property and its
          // JSON key.
          organizationName = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("organizationName", "org_name", reader)
        }
        // An absent or null timestamp stays null; no field here has a default, so no mask is
        // needed.
        2 -> timestamp = timestampAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-field checks run only after endObject, so the error is raised once the whole object
    // has been read.
    return ConversationStarted.Payload(
        conversationId = conversationId ?: throw missingProperty("conversationId",
            "conversation_id", reader),
        organizationName = organizationName ?: throw missingProperty("organizationName", "org_name",
            reader),
        timestamp = timestamp
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ConversationStarted.Payload?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    stringAdapter.toJson(writer, `value`.conversationId)
    writer.name("org_name")
    stringAdapter.toJson(writer, `value`.organizationName)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, `value`.timestamp)
    writer.endObject()
  }
}
