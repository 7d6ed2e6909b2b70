/*
 * Converts between WsEventDto.MessagingDisallowed and a JSON object with "id" and "payload" keys
 * using Moshi. The constructor gets a String adapter and a Payload adapter from Moshi, and
 * fromJson and toJson pass each field to the matching one. On read, a bit mask records whether
 * "id" appeared. That choice decides between the plain constructor and a default-argument
 * constructor found by reflection and cached in constructorRef.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WsEventDto_MessagingDisallowedJsonAdapter : JsonAdapter<WsEventDto.MessagingDisallowed> {
  public constructor(moshi: Moshi) : super() {
    // selectName returns 0 for "id" and 1 for "payload", so the order of these names must match
    // the branches in fromJson.
    options = JsonReader.Options.of("id", "payload")
    idAdapter = moshi.adapter<String>(
      String::class.java, emptySet(),
      "id")
    payloadAdapter = moshi.adapter(WsEventDto.MessagingDisallowed.Payload::class.java, emptySet(),
        "payload")
  }

  private val options: JsonReader.Options

  private val idAdapter: JsonAdapter<String>

  private val payloadAdapter: JsonAdapter<WsEventDto.MessagingDisallowed.Payload>

  /**
   * Set on the first read that lacks "id". Volatile so later reads on other threads reuse it.
   */
  @Volatile
  private var constructorRef: Constructor<WsEventDto.MessagingDisallowed>? = null

  /**
   * Capacity 52 is 21 characters of prefix, 30 of type name and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("WsEventDto.MessagingDisallowed").append(')') } 

  public override fun fromJson(reader: JsonReader): WsEventDto.MessagingDisallowed {
    var id: String? = null
    var payload: WsEventDto.MessagingDisallowed.Payload? = null
    // Starts at -1 with every bit set, and a set bit 0 means id was not read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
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
    // Holds only if "id" was read, so the cast cannot fail, while a missing "payload" still throws
    // since it has no default.
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST") WsEventDto.MessagingDisallowed(
        id = id as String,
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    } else {
      // With bit 0 still set, Kotlin's default-argument constructor gives id its declared default.
      val localConstructor: Constructor<WsEventDto.MessagingDisallowed> = this.constructorRef ?:
          WsEventDto.MessagingDisallowed::class.java.getDeclaredConstructor(String::class.java,
          WsEventDto.MessagingDisallowed.Payload::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          payload ?: throw Util.missingProperty("payload", "payload", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.MessagingDisallowed?): Unit {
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
