/*
 * Reads and writes the Files form field. It adds three optional text properties, description,
 * uploadFailedWarning and addFileLabel, to key, placeholder, label and validations. fromJson
 * stores each known name in a local, so names may come in any order and a repeated name keeps its
 * last value; unknown names are skipped along with their values. Only key and validations are
 * required. Both reject an explicit null while reading and raise a missing-property error after
 * the object ends if they never appeared.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_FormRequest_Field_FilesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.FormRequest.Field.Files>() {
  /**
   * There are seven names, and selectName yields 0 to 6 in this order, which the when branches
   * depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "placeholder", "label",
      "validations", "description", "uploadFailedWarning", "addFileLabel")

  private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * One nullable String adapter serves all five optional text properties.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  private val validationsAdapter:
      JsonAdapter<List<WsEventDto.DeliverMessage.Payload.FormRequest.Validation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WsEventDto.DeliverMessage.Payload.FormRequest.Validation::class.java), emptySet(),
      "validations")

  /**
   * The 21 prefix characters, 57 for the type name and 1 for the parenthesis give the capacity 79.
   */
  public override fun toString(): String = buildString(79) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.Field.Files").append(')') }

  public override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.FormRequest.Field.Files {
    var key: String? = null
    var placeholder: String? = null
    var label: String? = null
    var validations:
        List<WsEventDto.DeliverMessage.Payload.FormRequest.Validation>? = null
    var description: String? = null
    var uploadFailedWarning: String? = null
    var addFileLabel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> placeholder = stringAdapter.fromJson(reader)
        2 -> label = stringAdapter.fromJson(reader)
        3 -> validations = validationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validations",
            "validations", reader)
        4 -> description = stringAdapter.fromJson(reader)
        5 -> uploadFailedWarning = stringAdapter.fromJson(reader)
        6 -> addFileLabel = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come before skipValue, because an unmatched name is left unconsumed by
          // selectName.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WsEventDto.DeliverMessage.Payload.FormRequest.Field.Files(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        placeholder = placeholder,
        label = label,
        validations = validations ?: throw Util.missingProperty("validations", "validations", reader),
        description = description,
        uploadFailedWarning = uploadFailedWarning,
        addFileLabel = addFileLabel
    )
}

  public override fun toJson(writer: JsonWriter,
      value: WsEventDto.DeliverMessage.Payload.FormRequest.Field.Files?) {
    // Null input is refused, so callers that need null output must wrap this adapter with
    // nullSafe().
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
    // Names are always written, even for null values; whether a null pair appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("uploadFailedWarning")
    stringAdapter.toJson(writer, value.uploadFailedWarning)
    writer.name("addFileLabel")
    stringAdapter.toJson(writer, value.addFileLabel)
    writer.endObject()
  }
}
