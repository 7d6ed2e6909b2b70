/*
 * Reads and writes MessageSent events, a JSON object with a string id and a nested payload. The
 * payload is handled by whatever adapter the Moshi instance supplies for MessageSent.Payload.
 * fromJson records in a bit mask whether id was present. If it was, the constructor is called
 * directly; otherwise the Kotlin default-arguments constructor is invoked by reflection so the
 * class's own default for id applies. That constructor is looked up once and cached in a volatile
 * field shared by later calls.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.MessageSent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WsEventDto_MessageSentJsonAdapter(moshi: Moshi) : JsonAdapter<MessageSent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val payloadAdapter: JsonAdapter<MessageSent.Payload> =
      moshi.adapter(MessageSent.Payload::class.java, emptySet(), "payload")

  /**
   * Volatile so a constructor cached by one thread is seen by others. Threads that race may each
   * do the lookup, which only repeats the same work.
   */
  @Volatile
  private var constructorRef: Constructor<MessageSent>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("WsEventDto.MessageSent").append(')') }

  override fun fromJson(reader: JsonReader): MessageSent {
    var id: String? = null
    var payload: MessageSent.Payload? = null
    // Bit 0 set means id was not read and must take its default. Starting at -1 sets every bit.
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
          // Clearing bit 0 turns -1 into -2, which is 0xfffffffe as an Int and the value tested
          // after the loop.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only if id was read, so the cast cannot meet a null.
    if (mask0 == 0xfffffffe.toInt()) {
      // Every parameter with a default value was provided
      @Suppress("UNCHECKED_CAST")
      return MessageSent(
          id = id as String,
          payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    }

    // Reflection call
    val localConstructorRef = constructorRef ?:
        MessageSent::class.java.getDeclaredConstructor(String::class.java,
        MessageSent.Payload::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
    // The synthetic constructor takes the mask and uses the default for each set bit, so the null
    // id passed here is ignored. The trailing null fills the marker parameter. payload has no
    // default, so when it is absent the call fails before anything is built.
    return localConstructorRef.newInstance(
        id,
        payload ?: throw Util.missingProperty("payload", "payload", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageSent?) {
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
