/*
 * Converts the top-level settings object between JSON and SettingsDto. Each of its three fields
 * goes to a nested adapter that is obtained from the Moshi instance once, at construction. Reading
 * requires style and general but accepts a missing or null avatars. Writing always emits all three
 * names in a fixed order.
 */
package com.belretec.messenger.settings.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsDto>() {
  /**
   * The name order sets the indices that selectName returns below: 0 is avatars, 1 is style, 2 is
   * general, and -1 is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatars", "style", "general")

  private val avatarsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "avatars")

  private val styleAdapter: JsonAdapter<SettingsDto.Style> = moshi.adapter(SettingsDto.Style::class.java,
      emptySet(), "style")

  private val generalAdapter: JsonAdapter<SettingsDto.General> =
      moshi.adapter(SettingsDto.General::class.java, emptySet(), "general")

  override fun fromJson(reader: JsonReader): SettingsDto {
    var avatars: List<String>? = null
    var style: SettingsDto.Style? = null
    var general: SettingsDto.General? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> avatars = avatarsAdapter.fromJson(reader)
        // An explicit null for style or general fails here, while an absent key is only caught
        // after the loop; a repeated key simply overwrites the earlier value.
        1 -> style = styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style",
            reader)
        2 -> general = generalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("general",
            "general", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"style":{…},"general":{…},"extra":1} skips extra and yields avatars = null.
    return SettingsDto(
        avatars = avatars,
        style = style ?: throw Util.missingProperty("style", "style", reader),
        general = general ?: throw Util.missingProperty("general", "general", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatars")
    avatarsAdapter.toJson(writer, value_.avatars)
    writer.name("style")
    styleAdapter.toJson(writer, value_.style)
    writer.name("general")
    generalAdapter.toJson(writer, value_.general)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length: 21 for the prefix, 11 for SettingsDto, 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SettingsDto").append(')') }
}
