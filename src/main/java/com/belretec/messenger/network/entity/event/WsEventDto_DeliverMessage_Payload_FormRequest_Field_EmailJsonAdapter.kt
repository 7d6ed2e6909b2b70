/*
 * Converts the Email form field between a JSON object and its Kotlin value, using Moshi's
 * streaming reader and writer. fromJson matches each name against the options table and passes the
 * value to one of three delegate adapters, keeping the results in nullable locals. It skips
 * unknown names and builds the value only once the object closes. toJson writes the four
 * properties in a fixed order. The delegate adapters are looked up once from the supplied Moshi
 * and reused on every call.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_FormRequest_Field_EmailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.FormRequest.Field.Email>() {
  /**
   * selectName returns the position of a matched name in this list, so this order must match
   * branches 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "placeholder", "label",
      "validations")

  private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Shared by placeholder and label, and its type allows null, so a JSON null is stored as is and
   * raises no error, unlike with keyAdapter.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  private val validationsAdapter:
      JsonAdapter<List<WsEventDto.DeliverMessage.Payload.FormRequest.Validation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WsEventDto.DeliverMessage.Payload.FormRequest.Validation::class.java), emptySet(),
      "validations")

  /**
   * The capacity 79 is the exact length: 21 characters of prefix, 57 for the type name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(79) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.Field.Email").append(')') }

  public override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.FormRequest.Field.Email {
    var key: String? = null
    var placeholder: String? = null
    var label: String? = null
    var validations:
        List<WsEventDto.DeliverMessage.Payload.FormRequest.Validation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but null fails here at once, while an absent key is caught only
        // after the loop.
        0 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> placeholder = stringAdapter.fromJson(reader)
        2 -> label = stringAdapter.fromJson(reader)
        3 -> validations = validationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validations",
            "validations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WsEventDto.DeliverMessage.Payload.FormRequest.Field.Email(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        placeholder = placeholder,
        label = label,
        validations = validations ?: throw Util.missingProperty("validations", "validations", reader)
    )
}

  public override fun toJson(writer: JsonWriter,
      value: WsEventDto.DeliverMessage.Payload.FormRequest.Field.Email?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    keyAdapter.toJson(writer, value.key)
    writer.name("placeholder")
    stringAdapter.toJson(writer, value.placeholder)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("validations")
    validationsAdapter.toJson(writer, value.validations)
    writer.endObject()
  }
}
