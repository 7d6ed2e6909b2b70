/*
 * Converts between ConversationDto and its JSON object form with Moshi, mapping conversation_id,
 * unseen_messages_count and org_name to id, unseenMessagesCount and organizationName, plus the
 * agent and last_message values. The constructor takes one child adapter per value type from the
 * given Moshi instance. fromJson and toJson then share those adapters and the options table, whose
 * order fixes the indexes the read loop switches on. Agent and last message are optional; the
 * other three values are required.
 */
package com.belretec.messenger.frontpage.data.entity

import com.belretec.messenger.network.entity.event.WsEventDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConversationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConversationDto>() {
  /**
   * Index order here must match the when branches in fromJson, so reordering names without
   * renumbering branches would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversation_id",
      "unseen_messages_count",
      "org_name",
      "agent",
      "last_message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "unseenMessagesCount")

  private val agentAdapter: JsonAdapter<ConversationDto.Agent?> =
      moshi.adapter(ConversationDto.Agent::class.java, emptySet(), "agent")

  /**
   * The last_message value is read and written as a WsEventDto.DeliverMessage, so its JSON shape
   * follows that type's adapter.
   */
  private val lastMessageAdapter: JsonAdapter<WsEventDto.DeliverMessage?> =
      moshi.adapter(WsEventDto.DeliverMessage::class.java, emptySet(), "lastMessage")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ConversationDto").append(')') }

  public override fun fromJson(reader: JsonReader): ConversationDto {
    var id: String? = null
    var unseenMessagesCount: Int? = null
    var organizationName: String? = null
    var agent: ConversationDto.Agent? = null
    var lastMessage: WsEventDto.DeliverMessage? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For {"conversation_id":"c1","unseen_messages_count":3,"org_name":"A","x":1} the branches
      // taken are 0, 1, 2 and -1, so agent and lastMessage stay null; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(this.options)) {
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "conversation_id", reader)
        1 -> unseenMessagesCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unseenMessagesCount",
            "unseen_messages_count", reader)
        2 -> organizationName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationName",
            "org_name", reader)
        3 -> agent = this.agentAdapter.fromJson(reader)
        4 -> lastMessage = this.lastMessageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so both the name and its value are
          // skipped to keep the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked only after the object closes, so an absent key fails here, while
    // an explicit JSON null already failed inside the loop.
    return ConversationDto(
        id = id ?: throw Util.missingProperty("id", "conversation_id", reader),
        unseenMessagesCount = unseenMessagesCount ?: throw Util.missingProperty("unseenMessagesCount",
            "unseen_messages_count", reader),
        organizationName = organizationName ?: throw Util.missingProperty("organizationName",
            "org_name", reader),
        agent = agent,
        lastMessage = lastMessage
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ConversationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation_id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("unseen_messages_count")
    this.intAdapter.toJson(writer, value_.unseenMessagesCount)
    writer.name("org_name")
    this.stringAdapter.toJson(writer, value_.organizationName)
    writer.name("agent")
    this.agentAdapter.toJson(writer, value_.agent)
    writer.name("last_message")
    this.lastMessageAdapter.toJson(writer, value_.lastMessage)
    writer.endObject()
  }
}
