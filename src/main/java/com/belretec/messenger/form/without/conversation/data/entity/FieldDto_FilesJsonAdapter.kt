/*
 * Maps JSON objects to FieldDto.Files values and back through Moshi. It follows the same scheme as
 * the Email adapter, with three more optional strings: description, uploadFailedWarning and
 * addFileLabel. All of these are read and written through one shared String adapter. Only fieldId
 * and validations are required; a missing or null value for either throws, and unknown keys are
 * skipped.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FieldDto_FilesJsonAdapter(moshi: Moshi) : JsonAdapter<FieldDto.Files>() {
  /**
   * Indices 4 to 6 are the extra keys, and they are matched by branches 4, 5 and 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fieldId", "placeholder",
      "label", "validations", "description", "uploadFailedWarning", "addFileLabel")

  private val fieldIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fieldId")

  /**
   * This one String adapter is reused for every optional text field, not just placeholder.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  private val validationsAdapter: JsonAdapter<List<ValidationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ValidationDto::class.java),
      emptySet(), "validations")

  /**
   * Capacity 36 covers 21 characters for the prefix, 14 for FieldDto.Files and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FieldDto.Files").append(')') }

  override fun fromJson(reader: JsonReader): FieldDto.Files {
    var fieldId: String? = null
    var placeholder: String? = null
    var label: String? = null
    var validations: List<ValidationDto>? = null
    var description: String? = null
    var uploadFailedWarning: String? = null
    var addFileLabel: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fieldId = fieldIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldId",
            "fieldId", reader)
        1 -> placeholder = stringAdapter.fromJson(reader)
        2 -> label = stringAdapter.fromJson(reader)
        3 -> validations = validationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "validations", "validations", reader)
        // These three accept JSON null and stay null when missing. A repeated key keeps the last
        // value read.
        4 -> description = stringAdapter.fromJson(reader)
        5 -> uploadFailedWarning = stringAdapter.fromJson(reader)
        6 -> addFileLabel = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName drops the unknown key and skipValue drops its whole
          // value, nested or not, so the next hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FieldDto.Files(
      fieldId = fieldId ?: throw Util.missingProperty("fieldId", "fieldId", reader),
      placeholder = placeholder,
      label = label,
      validations = validations ?: throw Util.missingProperty("validations", "validations",
          reader),
      description = description,
      uploadFailedWarning = uploadFailedWarning,
      addFileLabel = addFileLabel
    )
  }

  override fun toJson(writer: JsonWriter, value: FieldDto.Files?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key gets a name call, optional ones included. How a null value is then emitted is left
    // to the writer and stringAdapter.
    writer.beginObject()
    writer.name("fieldId")
    fieldIdAdapter.toJson(writer, value.fieldId)
    writer.name("placeholder")
    stringAdapter.toJson(writer, value.placeholder)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("validations")
    validationsAdapter.toJson(writer, value.validations)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("uploadFailedWarning")
    stringAdapter.toJson(writer, value.uploadFailedWarning)
    writer.name("addFileLabel")
    stringAdapter.toJson(writer, value.addFileLabel)
    writer.endObject()
  }
}
