/*
 * Converts JSON objects to FieldDto.Email values and back through Moshi. fromJson walks the
 * object's keys once and collects each known field into a nullable local. It then builds the
 * value, throwing when fieldId or validations is absent or null, while placeholder and label may
 * be null. toJson writes the four keys in a fixed order and needs a non-null value.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FieldDto_EmailJsonAdapter(moshi: Moshi) : JsonAdapter<FieldDto.Email>() {
  /**
   * selectName returns the index of the matched name, so 0 to 3 line up with the when branches in
   * fromJson; reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fieldId", "placeholder",
      "label", "validations")

  private val fieldIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fieldId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  private val validationsAdapter: JsonAdapter<List<ValidationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ValidationDto::class.java),
      emptySet(), "validations")

  /**
   * Capacity 36 is the exact length: 21 characters for the prefix, 14 for FieldDto.Email and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FieldDto.Email").append(')') }

  override fun fromJson(reader: JsonReader): FieldDto.Email {
    var fieldId: String? = null
    var placeholder: String? = null
    var label: String? = null
    var validations: List<ValidationDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null result raises unexpectedNull at once. If the key repeats, the last value read
        // wins.
        0 -> fieldId = fieldIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldId",
            "fieldId", reader)
        1 -> placeholder = stringAdapter.fromJson(reader)
        2 -> label = stringAdapter.fromJson(reader)
        3 -> validations = validationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "validations", "validations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared are still null here, so missingProperty reports them instead of
    // unexpectedNull.
    return FieldDto.Email(
      fieldId = fieldId ?: throw Util.missingProperty("fieldId", "fieldId", reader),
      placeholder = placeholder,
      label = label,
      validations = validations ?: throw Util.missingProperty("validations", "validations",
          reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FieldDto.Email?) {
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
    writer.endObject()
  }
}
