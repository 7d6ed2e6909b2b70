/*
 * Converts a WsEventDto.ConversationEnded with "id", "kind" and "payload" members between JSON and
 * Kotlin. kind and payload are required. id may be absent, and then the constructor's own default
 * for id applies. fromJson records in mask0 whether id was read, then calls either the ordinary
 * constructor or, through reflection, the constructor that takes a bit mask of defaulted
 * parameters.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WsEventDto_ConversationEndedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.ConversationEnded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "kind", "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val payloadAdapter: JsonAdapter<WsEventDto.ConversationEnded.Payload> =
      moshi.adapter(WsEventDto.ConversationEnded.Payload::class.java, emptySet(), "payload")

  @Volatile
  private var constructorRef: Constructor<WsEventDto.ConversationEnded>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"WsEventDto.ConversationEnded"})"

  override fun fromJson(reader: JsonReader): WsEventDto.ConversationEnded {
    var id: String? = null
    var kind: String? = null
    var payload: WsEventDto.ConversationEnded.Payload? = null
    // Bit 0 is cleared once "id" has been read; a set bit means the default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // This clears only bit 0 and turns -1 into -2. An explicit null id throws above and
          // never reaches this line.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        2 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A value of -2 means exactly bit 0 was cleared, so id was read and is non-null, which makes
    // the cast to String below valid.
    if (mask0 == -2) {
      // All parameters with defaults are set, invoke the constructor directly.
      return WsEventDto.ConversationEnded(
        id = id as String,
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WsEventDto.ConversationEnded> = this.constructorRef
          ?: WsEventDto.ConversationEnded::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, WsEventDto.ConversationEnded.Payload::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Here id is null and bit 0 of mask0 is set, so the constructor substitutes its default for
      // id. kind and payload are still checked and throw missingProperty when absent. Example:
      // {"kind":"k","payload":...} leaves mask0 at -1 and takes this path.
      return localConstructor.newInstance(
        id,
        kind ?: throw Util.missingProperty("kind", "kind", reader),
        payload ?: throw Util.missingProperty("payload", "payload", reader),
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * id is always written, including a value that came from the default.
   */
  override fun toJson(writer: JsonWriter, value_: WsEventDto.ConversationEnded?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("payload")
    payloadAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
