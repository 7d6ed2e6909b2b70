/*
 * Reads and writes a ConversationStarted event as a JSON object with id and payload, where payload
 * is handled by the adapter Moshi supplies for ConversationStarted.Payload. fromJson records in
 * mask0 whether id was present. If id was present, it calls the constructor directly. If not, it
 * calls the Kotlin default-argument constructor so that the class's own default for id applies.
 * That constructor is looked up once and cached in constructorRef.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.ConversationStarted
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class WsEventDto_ConversationStartedJsonAdapter(moshi: Moshi) :
  JsonAdapter<ConversationStarted>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val payloadAdapter: JsonAdapter<ConversationStarted.Payload> =
      moshi.adapter<ConversationStarted.Payload>(ConversationStarted.Payload::class.java,
      emptySet(), "payload")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; two first calls at the
   * same time may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ConversationStarted>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("WsEventDto.ConversationStarted").append(')') }

  override fun fromJson(reader: JsonReader): ConversationStarted {
    var id: String? = null
    var payload: ConversationStarted.Payload? = null
    // Every bit starts set, meaning every defaultable parameter should use its default; bit 0
    // stands for id.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          // Clears bit 0 once id has been read, so -1 (0xffffffff) becomes -2 (0xfffffffe), the
          // value tested after the loop.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          payload = payloadAdapter.fromJson(reader) ?: throw unexpectedNull("payload", "payload",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only payload leaves mask0 at -1, so the reflective branch
    // runs with id null and bit 0 still set.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ConversationStarted(
          id = id as String,
          payload = payload ?: throw missingProperty("payload", "payload", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, passing a bitmask and a default
      // marker
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ConversationStarted> = this.constructorRef ?:
          ConversationStarted::class.java.getDeclaredConstructor(String::class.java,
          ConversationStarted.Payload::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments must follow the parameter order used in the lookup: id, payload, mask, then null
      // for the marker parameter. Payload is still required on this path.
      return localConstructor.newInstance(
          id,
          payload ?: throw missingProperty("payload", "payload", reader),
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: ConversationStarted?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, `value`.id)
    writer.name("payload")
    payloadAdapter.toJson(writer, `value`.payload)
    writer.endObject()
  }
}
