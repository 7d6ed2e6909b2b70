/*
 * Maps the Theme settings object to and from a JSON object that holds one required string,
 * "background". The value goes through Moshi's String adapter. fromJson skips any other key,
 * throws unexpectedNull for a JSON null and throws missingProperty when the key is absent. For
 * example, {"background":"x","extra":1} yields Theme(background = "x"), and toJson writes the
 * single field back.
 */
package com.belretec.messenger.settings.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class SettingsDto_ThemeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SettingsDto.Theme>() {
  private val options: JsonReader.Options = JsonReader.Options.of("background")

  private val backgroundAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "background")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SettingsDto.Theme").append(')')
  }

  override fun fromJson(reader: JsonReader): SettingsDto.Theme {
    // This stays null until the "background" key is read, which lets the code tell an absent key
    // apart from one that was present.
    var background: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> background = backgroundAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("background", "background", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Theme is built only after endObject has consumed the whole object, including any skipped
    // keys.
    return SettingsDto.Theme(
      background = background ?: throw Util.missingProperty("background", "background", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SettingsDto.Theme?) {
    // Only non-null values can be written; wrapping with nullSafe() lets a null be written as JSON
    // null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("background")
    backgroundAdapter.toJson(writer, value_.background)
    writer.endObject()
  }
}
