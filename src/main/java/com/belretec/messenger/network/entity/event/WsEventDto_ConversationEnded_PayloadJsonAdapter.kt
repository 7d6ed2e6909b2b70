/*
 * Converts a ConversationEnded.Payload to and from a JSON object with keys conversation_id and
 * timestamp, using Moshi. fromJson walks the object once, collecting fields into local variables,
 * and builds the payload only after the object closes. toJson writes the two keys back in a fixed
 * order and hands each value to a String adapter obtained from the same Moshi instance.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.ConversationEnded
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class WsEventDto_ConversationEnded_PayloadJsonAdapter(moshi: Moshi) :
  JsonAdapter<ConversationEnded.Payload>() {
  /**
   * selectName returns 0 for conversation_id, 1 for timestamp and -1 for any other key, which
   * matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversation_id", "timestamp")

  private val conversationIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "conversationId")

  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "timestamp")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("WsEventDto.ConversationEnded.Payload").append(')') }

  override fun fromJson(reader: JsonReader): ConversationEnded.Payload {
    var conversationId: String? = null
    var timestamp: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          conversationId = conversationIdAdapter.fromJson(reader)
              ?: throw unexpectedNull("conversationId", "conversation_id", reader)
        }
        // Timestamp is optional: an explicit JSON null and an absent key both leave it null.
        1 -> timestamp = timestampAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A conversation_id that never appeared throws here, after the whole object has already been
    // consumed.
    return ConversationEnded.Payload(
        conversationId = conversationId ?: throw missingProperty("conversationId",
            "conversation_id", reader),
        timestamp = timestamp
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ConversationEnded.Payload?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    conversationIdAdapter.toJson(writer, `value`.conversationId)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, `value`.timestamp)
    writer.endObject()
  }
}
