/*
 * Converts JSON objects to FieldDto.Select values and back through Moshi. Besides fieldId and
 * validations, it requires an options list. Each element of that list goes through the adapter
 * Moshi resolves for FieldDto.Select.Option within the same reader pass. placeholder and label
 * stay optional.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FieldDto_SelectJsonAdapter(moshi: Moshi) : JsonAdapter<FieldDto.Select>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fieldId", "placeholder",
      "label", "validations", "options")

  private val fieldIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fieldId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  private val validationsAdapter: JsonAdapter<List<ValidationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ValidationDto::class.java),
      emptySet(), "validations")

  /**
   * This adapter is built from a parameterized List type, so each element is decoded by the
   * adapter Moshi resolves for FieldDto.Select.Option.
   */
  private val optionsAdapter: JsonAdapter<List<FieldDto.Select.Option>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FieldDto.Select.Option::class.java),
      emptySet(), "options")

  /**
   * Capacity 37 is 21 characters for the prefix, 15 for FieldDto.Select and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FieldDto.Select").append(')') }

  override fun fromJson(reader: JsonReader): FieldDto.Select {
    var fieldId: String? = null
    var placeholder: String? = null
    var label: String? = null
    var validations: List<ValidationDto>? = null
    var options: List<FieldDto.Select.Option>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // this.options is required here because the local options list declared above shadows the
      // name table field.
      when (reader.selectName(this.options)) {
        0 -> fieldId = fieldIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldId",
            "fieldId", reader)
        1 -> placeholder = stringAdapter.fromJson(reader)
        2 -> label = stringAdapter.fromJson(reader)
        3 -> validations = validationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "validations", "validations", reader)
        // An options key holding null throws here. An empty array is accepted and yields an empty
        // list.
        4 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"fieldId":"a","validations":[]} with no options key gets through the loop but
    // fails here with missingProperty.
    return FieldDto.Select(
      fieldId = fieldId ?: throw Util.missingProperty("fieldId", "fieldId", reader),
      placeholder = placeholder,
      label = label,
      validations = validations ?: throw Util.missingProperty("validations", "validations",
          reader),
      options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FieldDto.Select?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fieldId")
    fieldIdAdapter.toJson(writer, value.fieldId)
    writer.name("placeholder")
    stringAdapter.toJson(writer, value.placeholder)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("validations")
    validationsAdapter.toJson(writer, value.validations)
    writer.name("options")
    // The options list is written last, matching its position in the name table.
    optionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
