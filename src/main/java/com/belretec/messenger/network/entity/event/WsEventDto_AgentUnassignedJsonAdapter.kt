/*
 * Converts the AgentUnassigned event between a JSON object with "id" and "payload" keys and the
 * Kotlin object, taking the field adapters from Moshi. fromJson reads the keys in any order and
 * clears bit 0 of a mask when "id" arrives. A complete object goes to the constructor directly;
 * one without "id" goes through a cached reflective constructor that applies the class default.
 * Payload is required on both paths, and toJson writes id and then payload.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WsEventDto_AgentUnassignedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.AgentUnassigned>() {
  /**
   * Index 0 is "id" and index 1 is "payload", matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val payloadAdapter: JsonAdapter<WsEventDto.AgentUnassigned.Payload> =
      moshi.adapter(WsEventDto.AgentUnassigned.Payload::class.java, emptySet(), "payload")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("WsEventDto.AgentUnassigned").append(')') }

  @Volatile
  private var constructorRef: Constructor<WsEventDto.AgentUnassigned>? = null

  public override fun fromJson(reader: JsonReader): WsEventDto.AgentUnassigned {
    var id: String? = null
    var payload: WsEventDto.AgentUnassigned.Payload? = null
    // -1 has every bit set. Reading "id" turns it into -2 (0xFFFFFFFE), the value the direct path
    // checks for.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null id throws instead of using the default; only an absent key lets the
          // default apply.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // No mask bit is tracked for payload because it has no default; a missing payload throws
          // further down.
          payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload", reader)}
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means id was read, so casting it to String is sound.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WsEventDto.AgentUnassigned(
          id = id as String,
          payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<WsEventDto.AgentUnassigned> = this.constructorRef ?:
        WsEventDto.AgentUnassigned::class.java.getDeclaredConstructor(String::class.java,
        WsEventDto.AgentUnassigned.Payload::class.java, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the constructor lookup above: id (null here), payload, the mask telling
    // which defaults to apply, and a null marker.
    return localConstructor.newInstance(
        id,
        payload ?: throw Util.missingProperty("payload", "payload", reader),
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.AgentUnassigned?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("payload")
    // The nested payload is written through its own adapter as a JSON object.
    payloadAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
