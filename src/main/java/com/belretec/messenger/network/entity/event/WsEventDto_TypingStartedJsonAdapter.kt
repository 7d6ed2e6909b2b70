/*
 * Converts TypingStarted events to and from a JSON object with the keys "id", "sender" and
 * "payload", handing each value to an adapter taken from the given Moshi instance. fromJson
 * accepts the keys in any order. It uses a bit mask to record whether "id" was seen. It then
 * builds the event with the plain constructor, or, when "id" is absent, with a reflected defaults
 * constructor cached in constructorRef. sender and payload are required, and toJson writes all
 * three keys in that fixed order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WsEventDto_TypingStartedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.TypingStarted>() {
  /**
   * selectName returns a matched key's position in this list (0 to 2), or -1 for any other key,
   * which picks the branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sender", "payload")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The sender type is DeliverMessage's Sender, so both events share its JSON shape.
   */
  private val senderAdapter: JsonAdapter<WsEventDto.DeliverMessage.Sender> =
      moshi.adapter(WsEventDto.DeliverMessage.Sender::class.java, emptySet(), "sender")

  private val payloadAdapter: JsonAdapter<WsEventDto.TypingStarted.Payload> =
      moshi.adapter(WsEventDto.TypingStarted.Payload::class.java, emptySet(), "payload")

  /**
   * Volatile, so a constructor cached by one thread is visible to the others; a race between
   * threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WsEventDto.TypingStarted>? = null

  /**
   * Capacity 46 is the exact length: 21 for the prefix, 24 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WsEventDto.TypingStarted").append(')')
    }

  override fun fromJson(reader: JsonReader): WsEventDto.TypingStarted {
    var id: String? = null
    var sender: WsEventDto.DeliverMessage.Sender? = null
    var payload: WsEventDto.TypingStarted.Payload? = null
    // All bits start set, and clearing bit 0 records that "id" arrived, so the mask ends at -1
    // when id is missing and at -2 when it is present.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here, while a key that never appears is left to the
          // default; a repeated key overwrites the earlier value.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and (1.inv())
        }

        1 -> sender = senderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender",
            "sender", reader)

        2 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With id read, every argument is known, so the direct constructor is enough; the cast holds
    // because -2 is only reached after a non-null assignment.
    if (mask == -2) {
      @Suppress("UNCHECKED_CAST")
      return WsEventDto.TypingStarted(
        id = id as String,
        sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    }
    // For input with only sender and payload, the mask stays -1 with bit 0 set, which tells
    // Kotlin's defaults constructor to use id's declared default; the trailing null fills the
    // marker parameter.
    val localConstructor: Constructor<WsEventDto.TypingStarted> = this.constructorRef ?:
        WsEventDto.TypingStarted::class.java.getDeclaredConstructor(String::class.java,
        WsEventDto.DeliverMessage.Sender::class.java,
        WsEventDto.TypingStarted.Payload::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      id,
      sender ?: throw Util.missingProperty("sender", "sender", reader),
      payload ?: throw Util.missingProperty("payload", "payload", reader),
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: WsEventDto.TypingStarted?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)

    writer.name("sender")
    senderAdapter.toJson(writer, value.sender)

    writer.name("payload")
    payloadAdapter.toJson(writer, value.payload)

    writer.endObject()
  }
}
