/*
 * Converts the MaxTextSize validation rule, an errorMessage string plus a numeric limit, to and
 * from JSON with Moshi. fromJson reads the object in one pass and matches keys against a fixed
 * options table. It keeps each value in a nullable local and builds the result only after
 * endObject, so both keys must be present. toJson writes the same two keys in a fixed order
 * through the same two delegate adapters.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.Validation.MaxTextSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_FormRequest_Validation_MaxTextSizeJsonAdapter(moshi: Moshi) :
    JsonAdapter<MaxTextSize>() {
  /**
   * The when in fromJson depends on this order: selectName returns 0 for errorMessage and 1 for
   * limit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorMessage", "limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "errorMessage")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "limit")

  /**
   * The capacity of 90 is the exact length of the result: 21 for the prefix, 68 for the dotted
   * type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(90) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.Validation.MaxTextSize").append(')') }

  public override fun fromJson(reader: JsonReader): MaxTextSize {
    var errorMessage: String? = null
    var limit: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, while a repeated key silently overwrites the earlier
        // value.
        0 -> errorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
            "errorMessage", reader)
        1 -> limit = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MaxTextSize(
        errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage", "errorMessage", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MaxTextSize?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorMessage")
    stringAdapter.toJson(writer, value_.errorMessage)
    writer.name("limit")
    longAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
