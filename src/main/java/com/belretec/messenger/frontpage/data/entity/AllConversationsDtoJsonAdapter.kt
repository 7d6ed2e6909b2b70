/*
 * Converts AllConversationsDto to and from JSON with Moshi, mapping open_conversations to
 * openConversations and closed_conversations to previousConversations. One list adapter is fetched
 * from the Moshi instance at construction and handles both keys. fromJson collects each list into
 * a nullable local and builds the object only after the whole JSON object has been read.
 */
package com.belretec.messenger.frontpage.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AllConversationsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllConversationsDto>() {
  /**
   * The order of names matters: selectName returns 0 for open_conversations and 1 for
   * closed_conversations, which matches the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("open_conversations",
      "closed_conversations")

  /**
   * Both fields share this adapter because they have the same List<ConversationDto> type.
   */
  private val conversationsAdapter: JsonAdapter<List<ConversationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConversationDto::class.java),
      emptySet(), "openConversations")

  override fun toString(): String {
    // The capacity of 41 is exactly the 21 + 19 + 1 characters appended below.
    val result = StringBuilder(41)
    result.append("GeneratedJsonAdapter(").append("AllConversationsDto").append(')')
    return result.toString()
  }

  /**
   * A key seen twice keeps its last value. A JSON null for either key throws unexpectedNull at
   * once. A missing key throws only after endObject, so an empty object {} fails by naming
   * openConversations first.
   */
  override fun fromJson(reader: JsonReader): AllConversationsDto {
    var openConversations: List<ConversationDto>? = null
    var previousConversations: List<ConversationDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> openConversations =
            conversationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openConversations",
            "open_conversations", reader)
        1 -> previousConversations =
            conversationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previousConversations",
            "closed_conversations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AllConversationsDto(
        openConversations = openConversations ?: throw Util.missingProperty("openConversations",
            "open_conversations", reader),
        previousConversations = previousConversations ?:
            throw Util.missingProperty("previousConversations", "closed_conversations", reader)
    )
  }

  /**
   * Always writes both keys, in the same order fromJson reads them; a null value throws instead of
   * being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AllConversationsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("open_conversations")
    conversationsAdapter.toJson(writer, value_.openConversations)
    writer.name("closed_conversations")
    conversationsAdapter.toJson(writer, value_.previousConversations)
    writer.endObject()
  }
}
