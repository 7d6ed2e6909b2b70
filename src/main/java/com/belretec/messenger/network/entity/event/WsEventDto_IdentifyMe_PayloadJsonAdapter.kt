package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WsEventDto_IdentifyMe_PayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<WsEventDto.IdentifyMe.Payload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "email", "token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<WsEventDto.IdentifyMe.Payload>? = null

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("WsEventDto.IdentifyMe.Payload").append(')') }

  public override fun fromJson(reader: JsonReader): WsEventDto.IdentifyMe.Payload {
    var type: String? = null
    var name: String? = null
    var email: String? = null
    var token: String? = null
    // Bits 1, 2 and 3 stand for name, email and token. Type has no default and never touches the
    // mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // type
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        1 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null stays null
          // instead of taking the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // email
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // token
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1 to 3 cleared. Example: if only type and name arrive, the mask
    // is 0xfffffffd, so the check fails and the reflective path fills email and token from their
    // defaults.
    return if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WsEventDto.IdentifyMe.Payload(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          name = name,
          email = email,
          token = token
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<WsEventDto.IdentifyMe.Payload> = this.constructorRef ?:
          WsEventDto.IdentifyMe.Payload::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A missing type throws before the call. The trailing null fills the marker parameter of the
      // defaults constructor.
      localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          name,
          email,
          token,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: WsEventDto.IdentifyMe.Payload?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are written in a fixed order, including the optional ones whose values may be
    // null.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, `value`.type)
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value`.name)
    writer.name("email")
    nullableStringAdapter.toJson(writer, `value`.email)
    writer.name("token")
    nullableStringAdapter.toJson(writer, `value`.token)
    writer.endObject()
  }
}
