/*
 * Converts the AgentAssignmentRequested event between a JSON object with "id" and "payload" keys
 * and the Kotlin object, handing each value to an adapter taken from the Moshi instance. fromJson
 * reads the keys in any order and records in a bit mask whether "id" was seen. It then calls the
 * constructor directly, or, when "id" is missing, a reflective constructor that lets the class
 * supply its default. toJson writes both keys in a fixed order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WsEventDto_AgentAssignmentRequestedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.AgentAssignmentRequested>() {
  /**
   * The option indexes match the when branches in fromJson: 0 is "id" and 1 is "payload".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val payloadAdapter: JsonAdapter<WsEventDto.AgentAssignmentRequested.Payload> =
      moshi.adapter(WsEventDto.AgentAssignmentRequested.Payload::class.java, emptySet(), "payload")

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("WsEventDto.AgentAssignmentRequested").append(')') }

  @Volatile
  private var constructorRef: Constructor<WsEventDto.AgentAssignmentRequested>? = null

  public override fun fromJson(reader: JsonReader): WsEventDto.AgentAssignmentRequested {
    var id: String? = null
    var payload: WsEventDto.AgentAssignmentRequested.Payload? = null
    // Every bit starts set, and reading "id" clears bit 0. A present id gives 0xFFFFFFFE (-2); a
    // missing one leaves -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "id" throws here instead of falling back to the default, and a
          // repeated key overwrites the earlier value.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // Payload has no default, so it clears no mask bit; if it is absent, that is only caught
          // after the object ends.
          payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload", reader)}
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so the loop resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when bit 0 was cleared, which guarantees id was read, so the cast to
    // String below cannot fail.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WsEventDto.AgentAssignmentRequested(
          id = id as String,
          payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<WsEventDto.AgentAssignmentRequested> = this.constructorRef ?:
        WsEventDto.AgentAssignmentRequested::class.java.getDeclaredConstructor(String::class.java,
        WsEventDto.AgentAssignmentRequested.Payload::class.java, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask in the third argument tells the constructor which parameters take their defaults;
    // with bit 0 still set, the null id is replaced. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        id,
        payload ?: throw Util.missingProperty("payload", "payload", reader),
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WsEventDto.AgentAssignmentRequested?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Keys are written as id then payload, whatever order the input had.
    idAdapter.toJson(writer, value_.id)
    writer.name("payload")
    payloadAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
