/*
 * Converts the Select form field, which has a required options property holding a list of strings,
 * alongside key, placeholder, label and validations. fromJson walks the object once and sends each
 * name, by its index in the options table, to a delegate adapter, keeping the results in locals.
 * After endObject it checks that key, validations and options were all seen, then builds the
 * value. toJson needs a non-null value and writes the five names in a fixed order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_FormRequest_Field_SelectJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.FormRequest.Field.Select>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "placeholder", "label",
      "validations", "options")

  private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  private val validationsAdapter:
      JsonAdapter<List<WsEventDto.DeliverMessage.Payload.FormRequest.Validation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WsEventDto.DeliverMessage.Payload.FormRequest.Validation::class.java), emptySet(),
      "validations")

  /**
   * Parameterized as List<String>, so each list element is read and written through Moshi's String
   * adapter.
   */
  private val optionsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  /**
   * Capacity 80: 21 prefix characters, 58 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(80) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.Field.Select").append(')') }

  public override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.FormRequest.Field.Select {
    var key: String? = null
    var placeholder: String? = null
    var label: String? = null
    var validations:
        List<WsEventDto.DeliverMessage.Payload.FormRequest.Validation>? = null
    // This local hides the options name table, so selectName below has to refer to the field as
    // this.options.
    var options: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> placeholder = stringAdapter.fromJson(reader)
        2 -> label = stringAdapter.fromJson(reader)
        3 -> validations = validationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validations",
            "validations", reader)
        // A JSON null for options is rejected here, while a missing options reaches the check
        // after the loop. Both errors report options_ as the property and options as the JSON
        // name.
        4 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WsEventDto.DeliverMessage.Payload.FormRequest.Field.Select(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        placeholder = placeholder,
        label = label,
        validations = validations ?: throw Util.missingProperty("validations", "validations", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
}

  public override fun toJson(writer: JsonWriter,
      value: WsEventDto.DeliverMessage.Payload.FormRequest.Field.Select?) {
    // Throws rather than writing a JSON null; wrap this adapter with nullSafe() for nullable
    // values.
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
    writer.name("options")
    optionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
