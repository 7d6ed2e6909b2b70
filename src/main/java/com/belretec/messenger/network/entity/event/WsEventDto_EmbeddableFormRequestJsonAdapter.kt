/*
 * Converts an embeddable form request event between a JSON object and
 * WsEventDto.EmbeddableFormRequest with Moshi. fromJson reads the keys id, type, payload and
 * content in any order and hands the nested objects to the payload and content adapters. It builds
 * the object only after the closing brace, once it has checked that every key was seen. toJson
 * writes the same four keys back in a fixed order, and all four fields are required and may not
 * read as null.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WsEventDto_EmbeddableFormRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WsEventDto.EmbeddableFormRequest>() {
  /**
   * selectName returns a name's position in this list, so the order here fixes the branch numbers
   * 0 to 3 in fromJson, and any other name gives -1.
   */
  private val selectionOptions: JsonReader.Options = JsonReader.Options.of("id", "type", "payload",
      "content")

  /**
   * This one String adapter serves both id and type, in both directions.
   */
  private val idAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java,
      "id", "moshi.adapter(String::cl…, emptySet(),\n      \"id\")")

  private val payloadAdapter: JsonAdapter<WsEventDto.EmbeddableFormRequest.Payload> =
      JsonAdapters.adapterFor(moshi, WsEventDto.EmbeddableFormRequest.Payload::class.java, "payload",
      "moshi.adapter(WsEventDto…a, emptySet(), \"payload\")")

  private val contentAdapter: JsonAdapter<WsEventDto.EmbeddableFormRequest.Content> =
      JsonAdapters.adapterFor(moshi, WsEventDto.EmbeddableFormRequest.Content::class.java,
      "content", "moshi.adapter(WsEventDto…a, emptySet(), \"content\")")

  public override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(54),
      "GeneratedJsonAdapter(", "WsEventDto.EmbeddableFormRequest", ')',
      "toString(...)")

  /**
   * If a key appears twice, its last value wins, because each branch simply overwrites its local
   * variable.
   */
  public override fun fromJson(reader: JsonReader): WsEventDto.EmbeddableFormRequest {
    var id: String? = null
    var type: String? = null
    var payload: WsEventDto.EmbeddableFormRequest.Payload? = null
    var content: WsEventDto.EmbeddableFormRequest.Content? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(selectionOptions)) {
        // When a present key's value reads as null, this throws at once and names both the
        // property and the JSON key, rather than waiting for the missing-key checks after
        // endObject.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload",
            reader)
        3 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that were never seen are still null here and raise missingProperty. For example, an
    // object with id, type and payload but no content fails on content.
    return WsEventDto.EmbeddableFormRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null, so callers that need null output
   * must wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: WsEventDto.EmbeddableFormRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("type")
    idAdapter.toJson(writer, value_.type)
    writer.name("payload")
    payloadAdapter.toJson(writer, value_.payload)
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
