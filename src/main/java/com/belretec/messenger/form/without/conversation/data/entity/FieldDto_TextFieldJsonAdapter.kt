/*
 * Converts FieldDto.TextField to and from a JSON object holding fieldId, placeholder, label and
 * validations, through Moshi. The delegate adapters are resolved once in the constructor. fromJson
 * gathers values into nullable locals while it scans keys in any order, and it constructs the
 * TextField only once the object is closed. toJson writes all four keys in one fixed order. A null
 * or absent fieldId or validations fails the read, whereas placeholder and label pass through as
 * null.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FieldDto_TextFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FieldDto.TextField>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fieldId", "placeholder",
      "label", "validations")

  private val fieldIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fieldId")

  private val optionalStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "placeholder")

  private val validationsAdapter: JsonAdapter<List<ValidationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ValidationDto::class.java),
      emptySet(), "validations")

  /**
   * The capacity of 40 is the exact length: 21 for "GeneratedJsonAdapter(", 18 for
   * FieldDto.TextField and 1 for ")".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FieldDto.TextField").append(')') }

  override fun fromJson(reader: JsonReader): FieldDto.TextField {
    var fieldId: String? = null
    var placeholder: String? = null
    var label: String? = null
    var validations: List<ValidationDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fieldId = fieldIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fieldId", "fieldId", reader)
        1 -> placeholder = optionalStringAdapter.fromJson(reader)
        2 -> label = optionalStringAdapter.fromJson(reader)
        // An empty array is accepted, and only JSON null or a missing key makes the read fail. For
        // example, {"fieldId":"f","validations":[]} yields a TextField with a null placeholder and
        // label.
        3 -> validations = validationsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("validations", "validations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next name, so an unknown key such
          // as "extra":{...} is consumed whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FieldDto.TextField(
        fieldId = fieldId ?: throw Util.missingProperty("fieldId", "fieldId", reader),
        placeholder = placeholder,
        label = label,
        validations = validations ?: throw Util.missingProperty("validations", "validations",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FieldDto.TextField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fieldId")
    fieldIdAdapter.toJson(writer, value_.fieldId)
    writer.name("placeholder")
    // A null placeholder still goes through the delegate, and whether the key then appears depends
    // on the writer's serializeNulls setting.
    optionalStringAdapter.toJson(writer, value_.placeholder)
    writer.name("label")
    optionalStringAdapter.toJson(writer, value_.label)
    writer.name("validations")
    validationsAdapter.toJson(writer, value_.validations)
    writer.endObject()
  }
}
