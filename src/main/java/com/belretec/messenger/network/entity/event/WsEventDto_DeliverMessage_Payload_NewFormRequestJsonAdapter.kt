/*
 * Converts the NewFormRequest payload of a delivered message to and from a JSON object with
 * Moshi's streaming reader and writer. Its single property url is stored under the JSON name "ur",
 * which fromJson matches through options and toJson writes back, so both directions use the same
 * key. Reading requires that key to be present and non-null, and writing requires a non-null
 * value.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.JsonAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_DeliverMessage_Payload_NewFormRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Payload.NewFormRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ur")

  private val urlAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(
      moshi,
      String::class.java,
      "url",
      "moshi.adapter(String::cl… emptySet(),\n      \"url\")"
  )

  /**
   * The capacity 70 is the exact length of the result: 21 characters of prefix, 48 of the type
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(")
      append("WsEventDto.DeliverMessage.Payload.NewFormRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.NewFormRequest? {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "ur", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "ur" key leaves url null and fails here with missingProperty, while an explicit
    // JSON null has already failed above with unexpectedNull; if "ur" appears twice, the later
    // value wins.
    return WsEventDto.DeliverMessage.Payload.NewFormRequest(
        url = url ?: throw Util.missingProperty("url", "ur", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WsEventDto.DeliverMessage.Payload.NewFormRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ur")
    urlAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
