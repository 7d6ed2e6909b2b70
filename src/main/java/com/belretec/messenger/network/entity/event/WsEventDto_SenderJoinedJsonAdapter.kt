/*
 * Converts WsEventDto.SenderJoined to and from a JSON object with "id" and "payload" keys using
 * Moshi. Field values are delegated to a String adapter and a SenderJoined.Payload adapter from
 * the constructor. fromJson clears bit 0 of mask0 when "id" is read. It then picks the direct
 * constructor or a default-argument constructor looked up by reflection and cached.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WsEventDto_SenderJoinedJsonAdapter : JsonAdapter<WsEventDto.SenderJoined> {
  public constructor(moshi: Moshi) : super() {
    // Index 0 is "id" and index 1 is "payload" in selectName results. The when branches depend on
    // this order.
    options = JsonReader.Options.of("id", "payload")
    idAdapter = moshi.adapter<String>(
      String::class.java, emptySet(),
      "id")
    payloadAdapter = moshi.adapter(WsEventDto.SenderJoined.Payload::class.java, emptySet(),
        "payload")
  }

  private val options: JsonReader.Options

  private val idAdapter: JsonAdapter<String>

  private val payloadAdapter: JsonAdapter<WsEventDto.SenderJoined.Payload>

  /**
   * Null until a read without "id" first needs the default-argument constructor. Volatile so the
   * stored constructor is seen by other threads.
   */
  @Volatile
  private var constructorRef: Constructor<WsEventDto.SenderJoined>? = null

  /**
   * Capacity 45 is the 21-character prefix, the 23-character type name and the parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("WsEventDto.SenderJoined").append(')') } 

  public override fun fromJson(reader: JsonReader): WsEventDto.SenderJoined {
    var id: String? = null
    var payload: WsEventDto.SenderJoined.Payload? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // Unlike "id", payload sets no mask bit, since it has no default and a missing key is
        // reported after the loop.
        1 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when "id" was read: -1 and 0xfffffffe gives 0xfffffffe.
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST") WsEventDto.SenderJoined(
        id = id as String,
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    } else {
      // Bit 0 still set tells this constructor to use id's declared default, while payload must
      // still be present.
      val localConstructor: Constructor<WsEventDto.SenderJoined> = this.constructorRef ?:
          WsEventDto.SenderJoined::class.java.getDeclaredConstructor(String::class.java,
          WsEventDto.SenderJoined.Payload::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          payload ?: throw Util.missingProperty("payload", "payload", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.SenderJoined?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written as id then payload whatever order the input JSON had.
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("payload")
    payloadAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
