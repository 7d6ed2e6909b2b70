/*
 * Reads and writes FieldDto.Select.Option, a pair of required strings called label and value,
 * through one shared Moshi String adapter. fromJson fails on a null or missing entry for either
 * key and skips any other key.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FieldDto_Select_OptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<FieldDto.Select.Option>() {
  /**
   * Index 0 is label and index 1 is value, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  /**
   * Capacity 44 is 21 characters for the prefix, 22 for FieldDto.Select.Option and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FieldDto.Select.Option").append(')') }

  override fun fromJson(reader: JsonReader): FieldDto.Select.Option {
    var label: String? = null
    var value: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, so an object such as {"label":"x"} fails here with missingProperty
    // for value.
    return FieldDto.Select.Option(
      label = label ?: throw Util.missingProperty("label", "label", reader),
      value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FieldDto.Select.Option?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes label before value, in the order of the name table.
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
