package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WsEventDto_IdentifyMeJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.IdentifyMe>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val payloadAdapter: JsonAdapter<WsEventDto.IdentifyMe.Payload> =
      moshi.adapter(WsEventDto.IdentifyMe.Payload::class.java, emptySet(), "payload")

  /**
   * Cached so that getDeclaredConstructor runs only for the first object that needs the default
   * id.
   */
  @Volatile
  private var constructorRef: Constructor<WsEventDto.IdentifyMe>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WsEventDto.IdentifyMe").append(')') }

  public override fun fromJson(reader: JsonReader): WsEventDto.IdentifyMe {
    var id: String? = null
    var payload: WsEventDto.IdentifyMe.Payload? = null
    // Bit 0 is cleared when id is read. The other bits stay set because only id has a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // payload
          payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
              "payload", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with only a payload leaves the mask at -1. The reflective constructor
    // then receives id as null with bit 0 set and uses the default id instead.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WsEventDto.IdentifyMe(
          id = id as kotlin.String,
          payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<WsEventDto.IdentifyMe> = this.constructorRef ?:
          WsEventDto.IdentifyMe::class.java.getDeclaredConstructor(String::class.java,
          WsEventDto.IdentifyMe.Payload::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          payload ?: throw Util.missingProperty("payload", "payload", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Passing null throws at once; callers that need null support wrap the adapter with nullSafe, as
   * the message says.
   */
  public override fun toJson(writer: JsonWriter, `value`: WsEventDto.IdentifyMe?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.name("payload")
    payloadAdapter.toJson(writer, `value`.payload)
    writer.endObject()
  }
}
