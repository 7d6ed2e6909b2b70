/*
 * Converts a form-submission-succeeded event between JSON and its Kotlin object, which holds an id
 * and a nested payload. Reading collects both fields in one pass and records in a bit mask whether
 * the defaultable id was seen. It then calls either the plain constructor or a cached reflective
 * constructor that fills in the default. The payload goes through the adapter Moshi supplies for
 * its type, and writing emits both fields in a fixed order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WsEventDto_FormSubmissionSuccessfulJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.FormSubmissionSuccessful>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val payloadAdapter: JsonAdapter<WsEventDto.FormSubmissionSuccessful.Payload> =
      moshi.adapter(WsEventDto.FormSubmissionSuccessful.Payload::class.java, emptySet(), "payload")

  /**
   * Looked up on the first object that lacks id, then reused. Concurrent first calls may each look
   * it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<WsEventDto.FormSubmissionSuccessful>? = null

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("WsEventDto.FormSubmissionSuccessful").append(')') }

  public override fun fromJson(reader: JsonReader): WsEventDto.FormSubmissionSuccessful {
    var id: String? = null
    var payload: WsEventDto.FormSubmissionSuccessful.Payload? = null
    // Starts with every bit set. Bit 0 stands for id, the only parameter here with a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Bit 0 is cleared only after a non-null id has been assigned, so the direct path can
          // cast id without a check.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // payload
          payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
              "payload", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra fields from the sender are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with id present the mask is 0xfffffffe and the plain constructor runs. With id
    // absent it stays -1, so the reflective constructor gets a null id plus the mask and applies
    // the declared default. A missing payload throws on either path.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WsEventDto.FormSubmissionSuccessful(
          id = id as kotlin.String,
          payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<WsEventDto.FormSubmissionSuccessful> = this.constructorRef ?:
          WsEventDto.FormSubmissionSuccessful::class.java.getDeclaredConstructor(String::class.java,
          WsEventDto.FormSubmissionSuccessful.Payload::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          payload ?: throw Util.missingProperty("payload", "payload", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Passing null throws at once; callers that need null support wrap the adapter with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, `value`: WsEventDto.FormSubmissionSuccessful?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.name("payload")
    payloadAdapter.toJson(writer, `value`.payload)
    writer.endObject()
  }
}
