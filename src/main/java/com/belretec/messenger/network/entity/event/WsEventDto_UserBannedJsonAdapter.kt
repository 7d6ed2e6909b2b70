/*
 * Converts UserBanned events to and from a JSON object with "id" and "payload", using the same
 * scheme as the TypingStarted adapter. A bit mask records whether "id" appeared, and a missing id
 * is filled from its declared default through a reflected constructor cached in constructorRef.
 * payload is required, a JSON null for either key is rejected, and unknown keys are skipped.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WsEventDto_UserBannedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WsEventDto.UserBanned>() {
  /**
   * selectName yields 0 for id, 1 for payload and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val payloadAdapter: JsonAdapter<WsEventDto.UserBanned.Payload> =
      moshi.adapter(WsEventDto.UserBanned.Payload::class.java, emptySet(), "payload")

  @Volatile
  private var constructorRef: Constructor<WsEventDto.UserBanned>? = null

  /**
   * 43 is 21 for the prefix, 21 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WsEventDto.UserBanned").append(')')
    }

  override fun fromJson(reader: JsonReader): WsEventDto.UserBanned {
    var id: String? = null
    var payload: WsEventDto.UserBanned.Payload? = null
    // The mask starts at -1; reading id clears bit 0, which gives -2.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and (1.inv())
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
    // Reaching -2 means id was assigned a non-null value, so the cast holds and no defaults are
    // needed.
    if (mask == -2) {
      @Suppress("UNCHECKED_CAST")
      return WsEventDto.UserBanned(
        id = id as String,
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    }
    // The parameter list is the primary constructor's plus an Int mask and the marker type; the
    // reflective lookup runs only on the first input that lacks id.
    val localConstructor: Constructor<WsEventDto.UserBanned> = this.constructorRef ?:
        WsEventDto.UserBanned::class.java.getDeclaredConstructor(String::class.java,
        WsEventDto.UserBanned.Payload::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For input holding only a payload object, the mask stays -1, so id takes its default; null is
    // passed as the marker.
    return localConstructor.newInstance(
      id,
      payload ?: throw Util.missingProperty("payload", "payload", reader),
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: WsEventDto.UserBanned?) {
    // A null event throws instead of writing JSON null; callers must wrap the adapter with
    // nullSafe().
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
