/*
 * Converts a start-conversation event, made of an id plus a nested payload, between JSON and
 * WsEventDto.StartConversation. The payload is mandatory, but id may be missing. In that case the
 * class's own default for id is used through Kotlin's synthetic defaults constructor, which is
 * located by reflection and cached in constructorRef. Reading and writing the payload is delegated
 * to the Payload adapter that Moshi supplies.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class WsEventDto_StartConversationJsonAdapter(moshi: Moshi) : JsonAdapter<WsEventDto.StartConversation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "payload")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val payloadAdapter: JsonAdapter<WsEventDto.StartConversation.Payload> = moshi.adapter(WsEventDto.StartConversation.Payload::class.java, emptySet(), "payload")

    /**
     * Volatile so that a constructor found by one thread is seen by the others. Concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<WsEventDto.StartConversation>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(WsEventDto.StartConversation)"
    }

    override fun fromJson(reader: JsonReader): WsEventDto.StartConversation {
        var id: String? = null
        var payload: WsEventDto.StartConversation.Payload? = null
        // Each set bit marks a constructor parameter left at its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clearing bit 0 records that id came from JSON: -1 combined with the inverse
                    // of 1 gives -2.
                    mask = mask and 0x00000001.inv()
                }
                1 -> payload = this.payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
                        "payload", reader)
            }
        }
        reader.endObject()

        // A mask of -2 means id was present, so the cast holds and the plain two-argument
        // constructor is used. A missing payload throws missingProperty on either path.
        if (mask == -2) {
            return WsEventDto.StartConversation(
                id as String,
                payload ?: throw Util.missingProperty("payload", "payload", reader)
            )
        } else {
            val localConstructor = this.constructorRef
                ?: WsEventDto.StartConversation::class.java.getDeclaredConstructor(String::class.java,
                        WsEventDto.StartConversation.Payload::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // On this path id is null and bit 0 is still set in mask, which tells the defaults
            // constructor to substitute its default id. The final null fills the marker parameter.
            return localConstructor.newInstance(
                id, payload ?: throw Util.missingProperty("payload", "payload", reader),
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WsEventDto.StartConversation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("payload")
        this.payloadAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }
}
