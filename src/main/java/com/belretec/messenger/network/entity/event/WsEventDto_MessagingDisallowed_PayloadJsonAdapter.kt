/*
 * Reads and writes WsEventDto.MessagingDisallowed.Payload as a JSON object whose "conversation_id"
 * and "timestamp" keys map to the conversationId and timestamp properties. Both values pass
 * through String adapters obtained from Moshi. Unknown keys are skipped on read, and toJson always
 * writes both keys in this order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WsEventDto_MessagingDisallowed_PayloadJsonAdapter : JsonAdapter<WsEventDto.MessagingDisallowed.Payload> {
  public constructor(moshi: Moshi) : super() {
    options = JsonReader.Options.of("conversation_id", "timestamp")
    conversationIdAdapter = moshi.adapter<String>(
      String::class.java, emptySet(),
      "conversationId")
    timestampAdapter = moshi.adapter<String>(
      String::class.java, emptySet(),
      "timestamp")
  }

  private val options: JsonReader.Options

  private val conversationIdAdapter: JsonAdapter<String>

  private val timestampAdapter: JsonAdapter<String>

  /**
   * Capacity 60 is the 21-character prefix, the 38-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("WsEventDto.MessagingDisallowed.Payload").append(')')
      } 

  public override fun fromJson(reader: JsonReader): WsEventDto.MessagingDisallowed.Payload {
    var conversationId: String? = null
    var timestamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here at once, while an absent key is caught after the loop by
        // missingProperty.
        0 -> conversationId = conversationIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("conversationId", "conversation_id", reader)
        // Has no null check, so an explicit JSON null is accepted and an absent key leaves
        // timestamp null.
        1 -> timestamp = timestampAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Neither property needs a default here, so the constructor is called directly with no mask.
    return WsEventDto.MessagingDisallowed.Payload(
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversation_id", reader),
        timestamp = timestamp
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.MessagingDisallowed.Payload?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    conversationIdAdapter.toJson(writer, value_.conversationId)
    // The key is written even when timestamp is null, and the String adapter decides how that
    // value is emitted.
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
