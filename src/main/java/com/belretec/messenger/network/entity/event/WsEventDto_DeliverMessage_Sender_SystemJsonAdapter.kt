/*
 * Maps a Sender.System to and from a JSON object with keys id, from and subtype, any of which may
 * be null. Only from is tracked in a bit mask. Reading calls the constructor directly when from
 * was present, and otherwise uses a cached reflective constructor that applies the class default
 * for from.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WsEventDto_DeliverMessage_Sender_SystemJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.DeliverMessage.Sender.System>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "from", "subtype")

  /**
   * One adapter serves all three fields, and none of its null results are rejected.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<WsEventDto.DeliverMessage.Sender.System>? = null

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Sender.System").append(')')
  }


  override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Sender.System {
    var id: String? = null
    var from: String? = null
    var subType: String? = null
    // Starts with every bit set; bit 1 stands for from, the second constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> {
          from = stringAdapter.fromJson(reader)

          // Cleared even when the value read is null, so an explicit null for from is kept rather
          // than replaced by the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> subType = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"a"} leaves mask0 at -1, which differs from 0xfffffffd, so the reflective
    // path runs and from takes its default.
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WsEventDto.DeliverMessage.Sender.System(
        id = id,
        from = from,
        subType = subType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor = this.constructorRef ?:
          WsEventDto.DeliverMessage.Sender.System::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that sets the defaults constructor apart from
      // the normal one.
      localConstructor.newInstance(
      id,
      from,
      subType,
      mask0,
      null
    )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WsEventDto.DeliverMessage.Sender.System?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("from")
    stringAdapter.toJson(writer, value_.from)
    writer.name("subtype")
    stringAdapter.toJson(writer, value_.subType)
    writer.endObject()
  }
}
