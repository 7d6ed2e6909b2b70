/*
 * Converts ConversationHistoryDto to and from JSON with Moshi, handing the event list to the
 * adapter Moshi supplies for List<WsEventDto>. Reading matches object keys against a one-name
 * table, skips every other key, and throws when "history" is null or absent; writing emits just
 * that key.
 */
package com.belretec.messenger.chat.data.entity

import com.belretec.messenger.network.entity.event.WsEventDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConversationHistoryDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConversationHistoryDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("history")

  /**
   * Looked up once at construction, so every read and write of the list reuses the same element
   * handling.
   */
  private val historyAdapter: JsonAdapter<List<WsEventDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, WsEventDto::class.java), emptySet(), "history")

  /**
   * Capacity 44 fits the result exactly: 21 prefix characters, 22 for the class name, 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
  append("GeneratedJsonAdapter(").append("ConversationHistoryDto").append(')') }


  override fun fromJson(reader: JsonReader): ConversationHistoryDto {
    var history: List<WsEventDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "history" and -1 for anything else; a repeated "history" key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> history = historyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("history",
            "history", reader)
        -1 -> {
          // Both the name and its value must be consumed, or the reader would stay positioned
          // mid-entry.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after the object is fully consumed, so an absent key fails here rather than
    // during the loop.
    return ConversationHistoryDto(history ?: throw Util.missingProperty("history", "history",
        reader))
  }

  override fun toJson(writer: JsonWriter, value: ConversationHistoryDto?) {
    // Null input is rejected; callers that need null must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("history")
    historyAdapter.toJson(writer, value.history)
    writer.endObject()
  }
}
