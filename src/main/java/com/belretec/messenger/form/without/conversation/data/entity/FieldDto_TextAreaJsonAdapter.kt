/*
 * Reads and writes FieldDto.TextArea as a JSON object with the keys fieldId, placeholder, label
 * and validations, using Moshi. The constructor resolves the delegate adapters once from the Moshi
 * instance. fromJson walks the object key by key and keeps each value in a local, and it builds
 * the TextArea only after the closing brace. toJson writes the four keys in a fixed order. fieldId
 * and validations must be present and non-null, while placeholder and label may be absent or null.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FieldDto_TextAreaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FieldDto.TextArea>() {
  /**
   * selectName returns positions in this list, so reordering these names also means reordering the
   * when branches in fromJson.
   */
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
   * The capacity of 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for
   * FieldDto.TextArea and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FieldDto.TextArea").append(')') }

  override fun fromJson(reader: JsonReader): FieldDto.TextArea {
    var fieldId: String? = null
    var placeholder: String? = null
    var label: String? = null
    var validations: List<ValidationDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit null fieldId fails right here,
      // while a missing fieldId fails only after endObject.
      when (reader.selectName(options)) {
        0 -> fieldId = fieldIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fieldId", "fieldId", reader)
        1 -> placeholder = optionalStringAdapter.fromJson(reader)
        2 -> label = optionalStringAdapter.fromJson(reader)
        3 -> validations = validationsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("validations", "validations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FieldDto.TextArea(
        fieldId = fieldId ?: throw Util.missingProperty("fieldId", "fieldId", reader),
        placeholder = placeholder,
        label = label,
        validations = validations ?: throw Util.missingProperty("validations", "validations",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FieldDto.TextArea?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fieldId")
    fieldIdAdapter.toJson(writer, value_.fieldId)
    writer.name("placeholder")
    optionalStringAdapter.toJson(writer, value_.placeholder)
    writer.name("label")
    optionalStringAdapter.toJson(writer, value_.label)
    writer.name("validations")
    validationsAdapter.toJson(writer, value_.validations)
    writer.endObject()
  }
}
