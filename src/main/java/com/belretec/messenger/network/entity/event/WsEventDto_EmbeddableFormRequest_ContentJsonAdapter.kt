/*
 * Reads and writes the content object of an embeddable form request, a flat JSON object with two
 * required strings, url and formType. fromJson collects both in any order, skips unknown keys and
 * builds WsEventDto.EmbeddableFormRequest.Content only after the object closes. toJson emits url
 * and then formType.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_EmbeddableFormRequest_ContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WsEventDto.EmbeddableFormRequest.Content>() {
  /**
   * Position 0 selects url and position 1 selects formType in fromJson.
   */
  private val selectionOptions: JsonReader.Options = JsonReader.Options.of("url", "formType")

  /**
   * Despite its name, this adapter also reads and writes formType.
   */
  private val urlAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java,
      "url", "moshi.adapter(String::cl… emptySet(),\n      \"url\")")

  public override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(62),
      "GeneratedJsonAdapter(",
      "WsEventDto.EmbeddableFormRequest.Content", ')', "toString(...)")

  public override fun fromJson(reader: JsonReader): WsEventDto.EmbeddableFormRequest.Content {
    var url: String? = null
    var formType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(selectionOptions)) {
        // A value that reads as null throws immediately, while a key that is absent is caught only
        // after endObject.
        0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> formType = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formType", "formType",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Content needs both values, so an object that lacks url or formType throws missingProperty
    // even when every other key was valid.
    reader.endObject()
    return WsEventDto.EmbeddableFormRequest.Content(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        formType = formType ?: throw Util.missingProperty("formType", "formType", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.EmbeddableFormRequest.Content?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, value_.url)
    writer.name("formType")
    urlAdapter.toJson(writer, value_.formType)
    writer.endObject()
  }
}
