/*
 * Converts FormSubmissionFailed to and from a JSON object with the keys "type" and
 * "failedValidations". The constructor gets one Moshi adapter per field, and both reading and
 * writing pass each value to its adapter. Reading scans the object's names, skips unknown keys,
 * and builds the result only after the closing brace. A JSON null for either key throws, and so
 * does a missing key. Writing rejects a null value and then emits both keys in a fixed order.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FormSubmissionFailedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FormSubmissionFailed>() {
  /**
   * The index order has to match the branches in fromJson: 0 is "type" and 1 is
   * "failedValidations".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "failedValidations")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Each element of the list is decoded by whatever adapter this Moshi instance provides for
   * SealedBase.
   */
  private val failedValidationsAdapter: JsonAdapter<List<SealedBase>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SealedBase::class.java),
      emptySet(), "failedValidations")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FormSubmissionFailed").append(')')
    }

  override fun fromJson(reader: JsonReader): FormSubmissionFailed {
    var type: String? = null
    var failedValidations: List<SealedBase>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> failedValidations = failedValidationsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("failedValidations", "failedValidations", reader)
      }
    }
    reader.endObject()
    // Key order in the input does not matter, because presence is checked only here, once the
    // whole object has been read.
    return FormSubmissionFailed(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        failedValidations = failedValidations ?: throw Util.missingProperty("failedValidations",
            "failedValidations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FormSubmissionFailed?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("failedValidations")
    failedValidationsAdapter.toJson(writer, value.failedValidations)
    writer.endObject()
  }
}
