/*
 * Converts a message source JSON object to and from its Kotlin class. Reading puts each known key
 * into its own local and skips unknown keys, then builds the object in a single constructor call.
 * type, url, title and articleId must be present and non-null, while helpCenterId and companyId
 * may be missing or null. Writing emits all six keys in the same order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WsEventDto_DeliverMessage_Payload_Text_MessageSourceJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Payload.Text.MessageSource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "url", "title",
      "articleId", "helpCenterId", "companyId")

  /**
   * Decodes the type key into SourceType; how an unrecognised value is handled depends on the
   * adapter Moshi supplies.
   */
  private val sourceTypeAdapter:
      JsonAdapter<WsEventDto.DeliverMessage.Payload.Text.MessageSource.SourceType> =
      moshi.adapter(WsEventDto.DeliverMessage.Payload.Text.MessageSource.SourceType::class.java,
      emptySet(), "type")

  /**
   * Reused for url, title and articleId; each of those branches turns a null result into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Used only for the two optional ids, whose null values are kept.
   */
  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "helpCenterId")

  override fun toString(): String = buildString(74) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.Text.MessageSource").append(')')
  }


  override fun fromJson(reader: JsonReader):
      WsEventDto.DeliverMessage.Payload.Text.MessageSource {
    var type:
        WsEventDto.DeliverMessage.Payload.Text.MessageSource.SourceType? = null
    var url: String? = null
    var title: String? = null
    var articleId: String? = null
    var helpCenterId: String? = null
    var companyId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null value throws unexpectedNull naming the field, unlike an
        // absent key, which throws missingProperty after the loop.
        0 -> type =
            sourceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId",
            "articleId", reader)
        4 -> helpCenterId = optionalStringAdapter.fromJson(reader)
        5 -> companyId = optionalStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No parameter here has a default, so there is no mask and no reflective constructor; the
    // first absent required field in argument order ends the read.
    return WsEventDto.DeliverMessage.Payload.Text.MessageSource(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        articleId = articleId ?: throw Util.missingProperty("articleId", "articleId", reader),
        helpCenterId = helpCenterId,
        companyId = companyId
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: WsEventDto.DeliverMessage.Payload.Text.MessageSource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    sourceTypeAdapter.toJson(writer, value_.type)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("articleId")
    stringAdapter.toJson(writer, value_.articleId)
    writer.name("helpCenterId")
    optionalStringAdapter.toJson(writer, value_.helpCenterId)
    writer.name("companyId")
    optionalStringAdapter.toJson(writer, value_.companyId)
    writer.endObject()
  }
}
