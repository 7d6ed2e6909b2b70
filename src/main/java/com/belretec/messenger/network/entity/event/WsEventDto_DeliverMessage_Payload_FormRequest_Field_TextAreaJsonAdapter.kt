/*
 * Converts the TextArea form field, which has the same four properties as the Email field and
 * follows the same rules. Key and validations are required and must not be null, while placeholder
 * and label are optional. fromJson sends each name through the options table, skips anything
 * unknown and builds the value only after the closing brace, so a missing required name is
 * reported once the whole object has been read. toJson rejects null and always writes key,
 * placeholder, label and validations in that order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_FormRequest_Field_TextAreaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextArea>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "placeholder", "label",
      "validations")

  /**
   * Typed non-null, so fromJson turns a JSON null key into an unexpected-null error and does not
   * store it.
   */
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
   * The 21 prefix characters, 60 for the type name and 1 for the parenthesis add up to the
   * capacity 82.
   */
  public override fun toString(): String = buildString(82) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextArea").append(')') }

  public override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextArea {
    var key: String? = null
    var placeholder: String? = null
    var label: String? = null
    var validations:
        List<WsEventDto.DeliverMessage.Payload.FormRequest.Validation>? = null
    reader.beginObject()
    // Names may arrive in any order, and a repeated name overwrites the earlier value, so the last
    // occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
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
    // The object is closed before the required checks, so any trailing unknown names are already
    // consumed when a missing property is reported.
    reader.endObject()
    return WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextArea(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        placeholder = placeholder,
        label = label,
        validations = validations ?: throw Util.missingProperty("validations", "validations", reader)
    )
}

  public override fun toJson(writer: JsonWriter,
      value: WsEventDto.DeliverMessage.Payload.FormRequest.Field.TextArea?) {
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
