/*
 * Reads and writes ConversationDto.Agent as a JSON object with id, name and avatar_url keys. One
 * shared String adapter serves the two required fields, and a separate nullable one serves the
 * optional avatar URL. fromJson collects values in locals and builds the Agent only once the
 * object closes.
 */
package com.belretec.messenger.frontpage.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConversationDto_AgentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConversationDto.Agent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatar_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val avatarUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avatarUrl")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ConversationDto.Agent").append(')') }

  public override fun fromJson(reader: JsonReader): ConversationDto.Agent {
    var id: String? = null
    var name: String? = null
    var avatarUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        // No null check here, so a JSON null and an absent avatar_url both give a null avatarUrl,
        // while a null id or name throws.
        2 -> avatarUrl = this.avatarUrlAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id or name throws a JsonDataException naming both the Kotlin property and the JSON
    // key.
    return ConversationDto.Agent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        avatarUrl = avatarUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ConversationDto.Agent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    // Whether a null avatarUrl is written depends on the writer's serializeNulls setting.
    writer.name("avatar_url")
    this.avatarUrlAdapter.toJson(writer, value_.avatarUrl)
    writer.endObject()
  }
}
