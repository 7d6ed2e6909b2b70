/*
 * Turns a JSON object with optional "text" and "name" strings into a Content value and back, and
 * ignores any other keys. Keys are matched by their position in a fixed options table. Both fields
 * share one nullable string adapter, so a missing key and an explicit null both leave the field
 * null.
 */
package com.belretec.messenger.frontpage.data.entity

import com.belretec.messenger.frontpage.data.entity.ConversationDto.LastMessage.Payload.Content
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ConversationDto_LastMessage_Payload_ContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<Content>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "name")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "text")

  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("ConversationDto.LastMessage.Payload.Content")
      append(')') }

  public override fun fromJson(reader: JsonReader): Content {
    var text: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "text", 1 for "name" and -1 for any other key. If a key repeats,
      // the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Content(
        text = text,
        name = name
    )
  }

  public override fun toJson(writer: JsonWriter, value: Content?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
