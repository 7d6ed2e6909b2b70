/*
 * Reads and writes MessagingAllowed events, a JSON object with a string id and a nested payload
 * that is delegated to the Moshi adapter for MessagingAllowed.Payload. fromJson tracks in a bit
 * mask whether id was supplied. If it was, the primary constructor is called; otherwise the
 * default-arguments constructor is called by reflection so the class's default for id applies. The
 * reflected constructor is resolved once and cached in a volatile field.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.MessagingAllowed
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WsEventDto_MessagingAllowedJsonAdapter(moshi: Moshi) :
    JsonAdapter<MessagingAllowed>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val payloadAdapter: JsonAdapter<MessagingAllowed.Payload> =
      moshi.adapter(MessagingAllowed.Payload::class.java, emptySet(), "payload")

  /**
   * Holds the reflected constructor between calls. Volatile makes a value stored by one thread
   * visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<MessagingAllowed>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("WsEventDto.MessagingAllowed").append(')') }

  override fun fromJson(reader: JsonReader): MessagingAllowed {
    var id: String? = null
    var payload: MessagingAllowed.Payload? = null
    // -1 sets every bit; bit 0 stands for id and stays set while id is still missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // -1 and 0xfffffffe gives 0xfffffffe, so after this bit 0 is clear.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
      }
    }
    reader.endObject()
    // Only an id read from the JSON reaches this branch, so id is non-null here.
    if (mask0 == 0xfffffffe.toInt()) {
      // Every parameter with a default value was provided
      @Suppress("UNCHECKED_CAST")
      return MessagingAllowed(
          id = id as String,
          payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    }

    // Reflection call
    val localConstructorRef = constructorRef ?:
        MessagingAllowed::class.java.getDeclaredConstructor(String::class.java,
        MessagingAllowed.Payload::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caching skips the getDeclaredConstructor lookup on every later object that lacks id.
          constructorRef = it
        }
    // The mask tells the synthetic constructor to use the default for id in place of the null
    // passed. The final null fills the marker parameter. A missing payload still throws, because
    // payload has no default.
    return localConstructorRef.newInstance(
        id,
        payload ?: throw Util.missingProperty("payload", "payload", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessagingAllowed?) {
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
