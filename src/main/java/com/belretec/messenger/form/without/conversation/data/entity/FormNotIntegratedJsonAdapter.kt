/*
 * Converts FormNotIntegrated to and from a JSON object with one string field, "type". fromJson
 * reads that field through the String adapter from Moshi and skips unknown names. A null or absent
 * value makes it throw. toJson writes the field back and rejects a null value.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FormNotIntegratedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FormNotIntegrated>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FormNotIntegrated").append(')') }

  override fun fromJson(reader: JsonReader): FormNotIntegrated? {
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 ->  {
          // Unknown name, skip it.
          reader.skipName()
          // skipName comes before skipValue so the reader moves past both the unknown name and its
          // whole value, nested or not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FormNotIntegrated(
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FormNotIntegrated?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
