/*
 * Converts FormEndpointNotFound to and from a JSON object with a single string field, "type".
 * fromJson walks the object's names through the options table and passes the matching value to the
 * shared String adapter. It skips any other name and throws if "type" is null or absent. toJson
 * writes that same one field back.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FormEndpointNotFoundJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FormEndpointNotFound>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FormEndpointNotFound").append(')') }

  override fun fromJson(reader: JsonReader): FormEndpointNotFound? {
    var type: String? = null


    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "type" and -1 for any name not in options, so extra fields in the
      // payload are read past and dropped.
      when (reader.selectName(options)) {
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
    // If "type" never appeared, missingProperty throws instead of building the object.
    return FormEndpointNotFound(
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FormEndpointNotFound?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
