/*
 * Reads and writes the Style settings object as a JSON object with one required "theme" key. The
 * nested value is handed to the adapter Moshi resolves for Theme. fromJson skips unknown keys and
 * rejects a null theme. It throws missingProperty when "theme" is absent, and toJson refuses a
 * null Style.
 */
package com.belretec.messenger.settings.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class SettingsDto_StyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsDto.Style>() {
  private val options: JsonReader.Options = JsonReader.Options.of("theme")

  /**
   * The nested theme object goes entirely through this delegate, so Style never reads or writes
   * Theme's own fields.
   */
  private val themeAdapter: JsonAdapter<SettingsDto.Theme> = moshi.adapter(SettingsDto.Theme::class.java,
      emptySet(), "theme")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SettingsDto.Style").append(')')
  }

  override fun fromJson(reader: JsonReader): SettingsDto.Style {
    var theme: SettingsDto.Theme? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> theme = themeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("theme", "theme", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with theme still null means the key never appeared, because an explicit
    // null has already thrown above.
    return SettingsDto.Style(
      theme = theme ?: throw Util.missingProperty("theme", "theme", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SettingsDto.Style?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("theme")
    themeAdapter.toJson(writer, value_.theme)
    writer.endObject()
  }
}
