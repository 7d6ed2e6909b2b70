/*
 * Reads and writes a DeliverMessage event as a JSON object with id, sender and payload. Sender and
 * payload are nullable and are decoded by the adapters Moshi provides for their types. fromJson
 * records in mask0 whether id appeared. It then either calls the constructor directly or, when id
 * is absent, calls the Kotlin default-argument constructor found by reflection and cached in
 * constructorRef, so that the class's default for id is used.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class WsEventDto_DeliverMessageJsonAdapter(moshi: Moshi) :
  JsonAdapter<DeliverMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sender", "payload")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  /**
   * The adapter type is nullable, so a JSON null for sender is accepted rather than rejected.
   */
  private val senderAdapter: JsonAdapter<DeliverMessage.Sender?> =
      moshi.adapter<DeliverMessage.Sender?>(DeliverMessage.Sender::class.java, emptySet(),
      "sender")

  private val payloadAdapter: JsonAdapter<DeliverMessage.Payload?> =
      moshi.adapter<DeliverMessage.Payload?>(DeliverMessage.Payload::class.java, emptySet(),
      "payload")

  /**
   * Volatile so that the constructor cached after the first reflective call is visible across
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<DeliverMessage>? = null

  override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(")
      .append("WsEventDto.DeliverMessage").append(')') }

  override fun fromJson(reader: JsonReader): DeliverMessage {
    var id: String? = null
    var sender: DeliverMessage.Sender? = null
    var payload: DeliverMessage.Payload? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          // A set bit 0 means id takes its default; clearing it turns -1 into -2 (0xfffffffe).
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // Sender and payload are not tracked for presence, so an absent key and an explicit null
        // both leave them null, and neither case throws.
        1 -> sender = senderAdapter.fromJson(reader)
        2 -> payload = payloadAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id affects this choice: {"id":"a"} gives -2 and the direct path, while an object with
    // only sender keeps -1 and takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return DeliverMessage(
          id = id as String,
          sender = sender,
          payload = payload
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, passing a bitmask and a default
      // marker
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DeliverMessage> = this.constructorRef ?:
          DeliverMessage::class.java.getDeclaredConstructor(String::class.java,
          DeliverMessage.Sender::class.java, DeliverMessage.Payload::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // id is null here and ignored because its mask bit is set; the trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
          id,
          sender,
          payload,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: DeliverMessage?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, `value`.id)
    writer.name("sender")
    // Null sender or payload values are passed on to their adapters rather than skipped here.
    senderAdapter.toJson(writer, `value`.sender)
    writer.name("payload")
    payloadAdapter.toJson(writer, `value`.payload)
    writer.endObject()
  }
}
