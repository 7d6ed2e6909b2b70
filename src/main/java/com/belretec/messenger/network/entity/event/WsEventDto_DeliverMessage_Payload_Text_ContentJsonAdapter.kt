/*
 * Converts a Content JSON object to and from its Kotlin class, using field adapters built once
 * from the shared Moshi instance. Reading stores each known field in a local and records in a bit
 * mask whether sources and subText appeared. It then calls the constructor directly, or a cached
 * reflective constructor that applies defaults when either key is absent. Writing emits all five
 * fields in a fixed order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WsEventDto_DeliverMessage_Payload_Text_ContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Payload.Text.Content>() {
  /**
   * The order of names here sets the indexes that selectName returns, and the when branches below
   * match on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "text", "contentType",
      "sources", "subText")

  /**
   * Shared by title, contentType and subText, all of which accept JSON null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val sourcesAdapter:
      JsonAdapter<List<WsEventDto.DeliverMessage.Payload.Text.MessageSource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WsEventDto.DeliverMessage.Payload.Text.MessageSource::class.java), emptySet(), "sources")

  /**
   * Cached after the first reflective lookup; volatile so other threads see it, and a race at most
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WsEventDto.DeliverMessage.Payload.Text.Content>? = null

  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.Text.Content").append(')')
  }


  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.Text.Content {
    var title: String? = null
    var text: String? = null
    var contentType: String? = null
    var sources: List<WsEventDto.DeliverMessage.Payload.Text.MessageSource>? = null
    var subText: String? = null
    // All bits start set; bit 3 is cleared when sources is read and bit 4 when subText is read,
    // even if the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        // A JSON null here throws unexpectedNull, while a missing text key throws missingProperty
        // after the loop.
        1 -> text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        2 -> contentType = stringAdapter.fromJson(reader)
        3 -> {
          sources = sourcesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          subText = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 with bits 3 and 4 cleared, so the direct call happens only when both
    // sources and subText were present. Example: reading sources but not subText leaves
    // 0xfffffff7, so the reflective path runs with bit 4 still set and subText takes its class
    // default.
    return if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WsEventDto.DeliverMessage.Payload.Text.Content(
        title = title,
        text = text ?: throw Util.missingProperty("text", "text", reader),
        contentType = contentType,
        sources = sources,
        subText = subText
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor = this.constructorRef ?:
          WsEventDto.DeliverMessage.Payload.Text.Content::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
      title,
      text ?: throw Util.missingProperty("text", "text", reader),
      contentType,
      sources,
      subText,
      mask0,
      null
    )
    }
  }

  /**
   * Throws for null rather than writing JSON null; every field name is written even when its value
   * is null, and the writer decides how nulls are emitted.
   */
  override fun toJson(writer: JsonWriter, value_: WsEventDto.DeliverMessage.Payload.Text.Content?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("text")
    textAdapter.toJson(writer, value_.text)
    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("sources")
    sourcesAdapter.toJson(writer, value_.sources)
    writer.name("subText")
    stringAdapter.toJson(writer, value_.subText)
    writer.endObject()
  }
}
