/*
 * Reads and writes an AgentAssigned event object with an "id" string and a nested "payload"
 * object; the payload is handled by the Payload adapter obtained from Moshi. A bit mask records
 * which constructor parameters were present. If "id" was read, the plain constructor is called.
 * Otherwise the Kotlin default-argument constructor is looked up by reflection once, cached, and
 * given the mask so that id takes its declared default.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.AgentAssigned
import com.belretec.messenger.network.entity.event.WsEventDto.AgentAssigned.Payload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WsEventDto_AgentAssignedJsonAdapter(moshi: Moshi) :
    JsonAdapter<AgentAssigned>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val payloadAdapter: JsonAdapter<Payload> = moshi.adapter<Payload>(Payload::class.java,
      emptySet(), "payload")

  @Volatile
  private var constructorRef: Constructor<AgentAssigned>? = null

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WsEventDto.AgentAssigned").append(')') }

  public override fun fromJson(reader: JsonReader): AgentAssigned {
    var id: String? = null
    var payload: Payload? = null
    // A set bit means that parameter was not supplied. The value -1 starts with every bit set, and
    // reading id clears bit 0, which leaves 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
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
    @Suppress("UNCHECKED_CAST")
    if (mask0 == 0xfffffffe.toInt()) {
      return AgentAssigned(
          id = id as String,
          payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    } else {
      @Suppress("DEPRECATION")
      var localConstructor: Constructor<AgentAssigned>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor = AgentAssigned::class.java.getDeclaredConstructor(String::class.java,
            Payload::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          id,
          payload ?: throw Util.missingProperty("payload", "payload", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: AgentAssigned?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("payload")
    payloadAdapter.toJson(writer, value.payload)
    writer.endObject()
  }
}
