/*
 * Maps FormDto to and from a JSON object through Moshi, and all five keys are required. One String
 * adapter serves the four text keys, and the list adapter resolves its items through whatever
 * adapter Moshi holds for FieldDto. fromJson gathers values in any key order, skips unknown keys,
 * and builds the FormDto only after the object closes. toJson writes the keys in declaration
 * order.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FormDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FormDto>() {
  /**
   * The order here must match the when branches below: selectName returns 0 for formId up to 4 for
   * fields, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("formId", "formVersion",
      "submitButtonLabel", "submitSuccessMessage", "fields")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "formId")

  private val fieldsAdapter: JsonAdapter<List<FieldDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FieldDto::class.java), emptySet(),
      "fields")

  /**
   * 29 = 21 for "GeneratedJsonAdapter(" + 7 for FormDto + 1 for ")".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("FormDto").append(')') }

  override fun fromJson(reader: JsonReader): FormDto {
    var formId: String? = null
    var formVersion: String? = null
    var submitButtonLabel: String? = null
    var submitSuccessMessage: String? = null
    var fields: List<FieldDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For
      // {"formId":"a","formVersion":"1","submitButtonLabel":"Send","submitSuccessMessage":"Ok","fields":[]},
      // each of branches 0 to 4 runs once and the result has an empty field list. If formVersion
      // is dropped, the read fails after endObject with an error naming formVersion.
      when (reader.selectName(options)) {
        0 -> formId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("formId", "formId", reader)
        1 -> formVersion = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("formVersion", "formVersion", reader)
        2 -> submitButtonLabel = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("submitButtonLabel", "submitButtonLabel", reader)
        3 -> submitSuccessMessage = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("submitSuccessMessage", "submitSuccessMessage", reader)
        // A JSON null here fails at once with an error naming the field, while an absent key is
        // caught only when the FormDto is constructed.
        4 -> fields = fieldsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fields", "fields", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FormDto(
        formId = formId ?: throw Util.missingProperty("formId", "formId", reader),
        formVersion = formVersion ?: throw Util.missingProperty("formVersion", "formVersion",
            reader),
        submitButtonLabel = submitButtonLabel ?: throw Util.missingProperty("submitButtonLabel",
            "submitButtonLabel", reader),
        submitSuccessMessage = submitSuccessMessage ?:
            throw Util.missingProperty("submitSuccessMessage", "submitSuccessMessage", reader),
        fields = fields ?: throw Util.missingProperty("fields", "fields", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FormDto?) {
    // A null FormDto is refused outright instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("formId")
    stringAdapter.toJson(writer, value_.formId)
    writer.name("formVersion")
    stringAdapter.toJson(writer, value_.formVersion)
    writer.name("submitButtonLabel")
    stringAdapter.toJson(writer, value_.submitButtonLabel)
    writer.name("submitSuccessMessage")
    stringAdapter.toJson(writer, value_.submitSuccessMessage)
    writer.name("fields")
    fieldsAdapter.toJson(writer, value_.fields)
    writer.endObject()
  }
}
