/*
 * Converts WsEventDto.EndConversation to and from a JSON object with the keys id and payload.
 * payload is required and is delegated to the Payload adapter. id is optional, and fromJson
 * records in a bitmask whether it was read. When id is present the class is built through its
 * plain constructor, and otherwise through a reflectively found constructor that takes the bitmask
 * and lets the class supply id itself. toJson always writes both keys.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WsEventDto_EndConversationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WsEventDto.EndConversation>() {
  private val selectionOptions: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val idAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java,
      "id", "moshi.adapter(String::cl…, emptySet(),\n      \"id\")")

  private val payloadAdapter: JsonAdapter<WsEventDto.EndConversation.Payload> =
      JsonAdapters.adapterFor(moshi, WsEventDto.EndConversation.Payload::class.java, "payload",
      "moshi.adapter(WsEventDto…a, emptySet(), \"payload\")")

  @Volatile
  private var constructorRef: Constructor<WsEventDto.EndConversation>? = null

  public override fun toString(): String = StringBuilderUtils.appendWithSeparator(StringBuilder(48),
      "GeneratedJsonAdapter(", "WsEventDto.EndConversation", ')',
      "toString(...)")

  public override fun fromJson(reader: JsonReader): WsEventDto.EndConversation {
    var id: String? = null
    var payload: WsEventDto.EndConversation.Payload? = null
    // A set bit means the matching parameter was not read. Only bit 0, for id, is ever cleared,
    // because payload is required on both paths.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(selectionOptions)) {
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clearing bit 0 turns -1, with all bits set, into -2: ...1111 and ...1110 gives
          // ...1110, which is -2.
          `mask0` = `mask0` and 1.inv()
        }
        1 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -2 means id was read, so the cast cannot fail and the plain constructor is enough.
    if (`mask0` == -2) {
      return WsEventDto.EndConversation(
          id = id as String,
          payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    }
    // This path is reached only when id never appeared. The constructor takes the two parameters,
    // the Int mask and a marker argument, and uses the class's default for each parameter whose
    // mask bit is still set.
    val localConstructor: Constructor<WsEventDto.EndConversation> = this.constructorRef ?:
        WsEventDto.EndConversation::class.java.getDeclaredConstructor(String::class.java,
        WsEventDto.EndConversation.Payload::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // id is passed as null and replaced by the class default because bit 0 of mask0 is still set.
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        id,
        payload ?: throw Util.missingProperty("payload", "payload", reader),
        `mask0`,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.EndConversation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("payload")
    payloadAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
