/*
 * Reads and writes FormFieldSubmissionValidationFailed as a JSON object with a "fieldId" string
 * and a "validation" ValidationDto. fromJson accepts the two names in any order and sends each
 * value to its own adapter taken from the Moshi instance. It throws when either value is null or
 * missing. toJson always emits them in the fixed order fieldId, then validation.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FormFieldSubmissionValidationFailedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FormFieldSubmissionValidationFailed>() {
  /**
   * Option indices follow this list, so 0 is "fieldId" and 1 is "validation"; reordering it
   * changes which when branch handles which name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fieldId", "validation")

  private val fieldIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fieldId")

  /**
   * Nested validation objects are encoded by whatever adapter Moshi holds for ValidationDto.
   */
  private val validationAdapter: JsonAdapter<ValidationDto> =
      moshi.adapter(ValidationDto::class.java, emptySet(), "validation")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("FormFieldSubmissionValidationFailed").append(')') }

  override fun fromJson(reader: JsonReader): FormFieldSubmissionValidationFailed? {
    var fieldId: String? = null
    var validation: ValidationDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fieldId = fieldIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldId",
            "fieldId", reader)
        // A JSON null here throws at once, while a name that never appears throws only after
        // endObject, in the constructor call below.
        1 -> validation = validationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validation", "validation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FormFieldSubmissionValidationFailed(
        fieldId = fieldId ?: throw Util.missingProperty("fieldId", "fieldId", reader),
        validation = validation ?: throw Util.missingProperty("validation", "validation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FormFieldSubmissionValidationFailed?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("fieldId")
    fieldIdAdapter.toJson(writer, value.fieldId)
    writer.name("validation")
    validationAdapter.toJson(writer, value.validation)
    writer.endObject()
  }
}
