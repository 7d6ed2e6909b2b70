/*
 * Converts SubmitFormBodyDto to and from a JSON object with the keys formId, formVersion and
 * language. Parsing gathers the values by option index, skips unknown keys, and builds the object
 * after the closing brace. It requires both form fields and treats language as optional. Writing
 * always emits all three keys in a fixed order and rejects a null body.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubmitFormBodyDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubmitFormBodyDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("formId", "formVersion",
      "language")

  /**
   * Shared by formId and formVersion. Each of those branches rejects null on its own.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "formId")

  /**
   * Declared nullable, so a JSON null comes back as null instead of raising an error.
   */
  private val languageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "language")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SubmitFormBodyDto").append(')')
    }

  override fun fromJson(reader: JsonReader): SubmitFormBodyDto {
    var formId: String? = null
    var formVersion: String? = null
    var language: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> formId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formId",
            "formId", reader)
        1 -> formVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formVersion",
            "formVersion", reader)
        // There is no null check here, so both an explicit null and an absent key leave language
        // null, and the two cases cannot be told apart after parsing.
        2 -> language = languageAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return SubmitFormBodyDto(
        formId = formId ?: throw Util.missingProperty("formId", "formId", reader),
        formVersion = formVersion ?: throw Util.missingProperty("formVersion", "formVersion",
            reader),
        language = language
    )
  }

  override fun toJson(writer: JsonWriter, value: SubmitFormBodyDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("formId")
    stringAdapter.toJson(writer, value.formId)
    writer.name("formVersion")
    stringAdapter.toJson(writer, value.formVersion)
    // The key is written even when language is null. If the writer's serializeNulls setting is
    // off, Moshi drops the name together with the null value.
    writer.name("language")
    languageAdapter.toJson(writer, value.language)
    writer.endObject()
  }
}
