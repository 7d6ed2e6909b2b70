/*
 * Converts FormNotFound to and from a JSON object with one string field, "type". fromJson matches
 * names against the options table and reads "type" through the shared String adapter. It skips
 * every other name, and toJson writes the single field back.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FormNotFoundJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FormNotFound>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FormNotFound").append(')') }

  override fun fromJson(reader: JsonReader): FormNotFound? {
    var type: String? = null


    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A "type" that is present but null throws unexpectedNull right away.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // After the loop, a "type" that was never seen makes missingProperty throw, so a returned
    // FormNotFound always carries a type.
    return FormNotFound(
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FormNotFound?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
