/*
 * Maps WsEventDto.Ping to and from a JSON object with a single "id" key using Moshi. fromJson
 * records in bit 0 of a mask whether "id" was read. If it was, it calls the constructor directly.
 * Otherwise it uses the Kotlin default-argument constructor, looked up once by reflection and kept
 * in constructorRef, so id takes its declared default.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WsEventDto_PingJsonAdapter : JsonAdapter<WsEventDto.Ping> {
  public constructor(moshi: Moshi) : super() {
    options = JsonReader.Options.of("id")
    idAdapter = moshi.adapter<String>(
      String::class.java, emptySet(),
      "id")
  }

  private val options: JsonReader.Options

  private val idAdapter: JsonAdapter<String>

  @Volatile
  private var constructorRef: Constructor<WsEventDto.Ping>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WsEventDto.Ping").append(')') } 

  public override fun fromJson(reader: JsonReader): WsEventDto.Ping {
    var id: String? = null
    // Starts at -1, all bits set, and a set bit 0 means id is still missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for "id" throws rather than falling back to the default. A repeated
          // key overwrites the earlier value.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // -1 and 0xfffffffe gives 0xfffffffe, the value the return check matches.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST") WsEventDto.Ping(
        id = id as String
      )
    } else {
      // Reached with mask -1 when the object had no "id", for example {} or {"x":1}.
      val localConstructor: Constructor<WsEventDto.Ping> = this.constructorRef ?:
          WsEventDto.Ping::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          id,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.Ping?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
