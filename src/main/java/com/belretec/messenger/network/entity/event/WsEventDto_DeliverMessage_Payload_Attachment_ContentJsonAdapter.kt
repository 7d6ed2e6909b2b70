/*
 * Maps an attachment's content object, with the keys url, name, content_type, size and checksum,
 * to and from its Kotlin class. All five keys are required and none may be JSON null. fromJson
 * collects them in one pass and then throws for any that stayed unset. One String adapter serves
 * the four text fields and a primitive long adapter serves size. toJson writes the keys back in
 * the same order as the options table.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [WsEventDto.DeliverMessage.Payload.Attachment.Content].
 */
public class WsEventDto_DeliverMessage_Payload_Attachment_ContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Payload.Attachment.Content>() {
  /**
   * Positions 0 to 4 are the values selectName returns, and they must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "name", "content_type",
      "size", "checksum")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "url")

  /**
   * This is requested with the primitive long type, so a JSON number must fit a Long; fractional
   * or out-of-range values fail in the reader.
   */
  private val sizeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "size")

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.Attachment.Content").append(')')
  }

  public override fun fromJson(reader: JsonReader):
      WsEventDto.DeliverMessage.Payload.Attachment.Content? {
    var url: String? = null
    var name: String? = null
    var contentType: String? = null
    var size: Long? = null
    var checksum: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
            "content_type", reader)
        // size is held as Long? only to tell a key not yet seen apart from a real value, so a size
        // of 0 is accepted.
        3 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        4 -> checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum",
            "checksum", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the
          // reader stops at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported only after the whole object is consumed, and the first absent
    // field in this order, starting with url, is the one named in the error.
    return WsEventDto.DeliverMessage.Payload.Attachment.Content(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        contentType = contentType ?: throw Util.missingProperty("contentType", "content_type",
            reader),
        size = size ?: throw Util.missingProperty("size", "size", reader),
        checksum = checksum ?: throw Util.missingProperty("checksum", "checksum", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      `value_`: WsEventDto.DeliverMessage.Payload.Attachment.Content?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, `value_`.url)
    writer.name("name")
    stringAdapter.toJson(writer, `value_`.name)
    writer.name("content_type")
    stringAdapter.toJson(writer, `value_`.contentType)
    writer.name("size")
    sizeAdapter.toJson(writer, `value_`.size)
    writer.name("checksum")
    stringAdapter.toJson(writer, `value_`.checksum)
    writer.endObject()
  }
}
