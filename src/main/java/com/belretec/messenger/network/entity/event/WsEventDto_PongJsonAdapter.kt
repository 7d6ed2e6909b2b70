/*
 * Maps WsEventDto.Pong to and from a JSON object holding only an "id" key using Moshi. Reading
 * tracks the presence of "id" in bit 0 of mask0. With "id" present the constructor is called
 * directly. Without it, a reflectively found default-argument constructor, cached in the volatile
 * constructorRef, lets id take its declared default.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WsEventDto_PongJsonAdapter : JsonAdapter<WsEventDto.Pong> {
  public constructor(moshi: Moshi) : super() {
    options = JsonReader.Options.of("id")
    idAdapter = moshi.adapter<String>(
      String::class.java, emptySet(),
      "id")
  }

  private val options: JsonReader.Options

  private val idAdapter: JsonAdapter<String>

  @Volatile
  private var constructorRef: Constructor<WsEventDto.Pong>? = null

  /**
   * Capacity 37 is the 21-character prefix, 15 characters of type name and one parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WsEventDto.Pong").append(')') } 

  public override fun fromJson(reader: JsonReader): WsEventDto.Pong {
    var id: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws unexpectedNull instead of using the default for id.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clearing bit 0 turns -1 into 0xfffffffe, marking id as read.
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
    // For {"id":"a"} the mask is 0xfffffffe and the direct constructor runs. For {} it stays -1
    // and the reflective path runs.
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST") WsEventDto.Pong(
        id = id as String
      )
    } else {
      val localConstructor: Constructor<WsEventDto.Pong> = this.constructorRef ?:
          WsEventDto.Pong::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter that only the default-argument constructor
      // has.
      localConstructor.newInstance(
          id,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.Pong?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
