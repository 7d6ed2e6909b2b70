/*
 * Reads and writes the JSON object of a user-unbanned event, which has the keys "id" and
 * "payload". Each value is handed to an adapter obtained from Moshi. Decoding collects both fields
 * and records in a bit mask whether id was seen. It then builds the event through its plain
 * constructor, or, when id is absent, through Kotlin's default-arguments constructor, which is
 * looked up by reflection once and cached. Encoding always writes both keys in the same order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WsEventDto_UserUnbannedJsonAdapter(moshi: Moshi) :
        JsonAdapter<WsEventDto.UserUnbanned>() {
    /**
     * selectName returns index 0 for "id", 1 for "payload" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val payloadAdapter: JsonAdapter<WsEventDto.UserUnbanned.Payload> =
            moshi.adapter(WsEventDto.UserUnbanned.Payload::class.java, emptySet(), "payload")

    /**
     * Set by the first decode that lacks id. It is volatile so other threads see the cached
     * constructor; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WsEventDto.UserUnbanned>? = null

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("WsEventDto.UserUnbanned").append(')') }

    override fun fromJson(reader: JsonReader): WsEventDto.UserUnbanned {
        var id: String? = null
        var payload: WsEventDto.UserUnbanned.Payload? = null
        // All bits start set, and bit 0 is cleared once id is read. If bit 0 is still set after
        // the loop, id was absent and its default must be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present id with a JSON null value is rejected with a data exception rather
                    // than treated as missing.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0x00000001.inv()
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
        // Example: {"id":"a","payload":{}} clears bit 0, so the mask becomes ~1 (-2) and the plain
        // constructor runs. Without id the mask stays -1 and the code falls through to the
        // reflective path. payload is required on both paths.
        if (mask0 == 0x00000001.inv()) {
            return WsEventDto.UserUnbanned(id as String, payload ?: throw Util.missingProperty("payload",
                    "payload", reader))
        }

        @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
        val localConstructor: Constructor<WsEventDto.UserUnbanned> =
                this.constructorRef ?:
                WsEventDto.UserUnbanned::class.java.getDeclaredConstructor(String::class.java,
                WsEventDto.UserUnbanned.Payload::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor to substitute id's default. The final null fills the
        // marker parameter.
        return localConstructor.newInstance(
            id,
            payload ?: throw Util.missingProperty("payload", "payload", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: WsEventDto.UserUnbanned?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("payload")
        payloadAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }
}
