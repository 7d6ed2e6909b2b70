/*
 * Reads and writes the Required validation rule, whose only field is errorMessage, through Moshi.
 * fromJson scans the object, keeps the last errorMessage it sees, skips every other key, and
 * throws if that key is absent or null. toJson writes a one-key object and rejects a null value.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Required
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_FormRequest_Validation_RequiredJsonAdapter(moshi: Moshi) :
    JsonAdapter<Required>() {
  /**
   * With a single name in the table, selectName yields 0 for errorMessage and -1 for anything
   * else, so the when needs no other branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "errorMessage")

  /**
   * 87 = 21 + 65 + 1 characters.
   */
  public override fun toString(): String = buildString(87) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.Validation.Required").append(')') }

  public override fun fromJson(reader: JsonReader): Required {
    var errorMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
            "errorMessage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Required(
        errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage", "errorMessage", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Required?) {
    // Nullable values are supported only by wrapping this adapter with nullSafe(), which handles
    // null before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorMessage")
    stringAdapter.toJson(writer, value_.errorMessage)
    writer.endObject()
  }
}
