/*
 * Converts the payload object of a start-conversation event between JSON and
 * WsEventDto.StartConversation.Payload. fromJson reads origin, language and timestamp from one
 * object and skips unknown keys. It builds the payload only after the object is fully consumed,
 * and toJson writes the same three keys in that order.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_StartConversation_PayloadJsonAdapter(moshi: Moshi) : JsonAdapter<WsEventDto.StartConversation.Payload>() {

    private val options: JsonReader.Options = JsonReader.Options.of("origin", "language", "timestamp")

    /**
     * origin is the only required field. A JSON null throws unexpectedNull immediately, and
     * absence throws missingProperty after the object ends.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "origin")

    /**
     * Serves both language and timestamp. timestamp stays a raw string and is not parsed or
     * checked here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "language")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WsEventDto.StartConversation.Payload)"
    }

    override fun fromJson(reader: JsonReader): WsEventDto.StartConversation.Payload {
        var origin: String? = null

        var language: String? = null

        var timestamp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> origin = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin", reader)
                1 -> language = this.nullableStringAdapter.fromJson(reader)
                2 -> timestamp = this.nullableStringAdapter.fromJson(reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // Example: {"origin":"x","extra":1} yields origin x with language and timestamp null, and
        // the extra key is skipped.
        return origin?.let { o ->
            WsEventDto.StartConversation.Payload(
                origin = o,
                language = language,
                timestamp = timestamp
            )
        } ?: throw Util.missingProperty("origin", "origin", reader)
    }

    /**
     * Null input throws rather than writing JSON null, so callers that need nullable values must
     * wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: WsEventDto.StartConversation.Payload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("origin")
        this.stringAdapter.toJson(writer, value_.origin)
        writer.name("language")
        this.nullableStringAdapter.toJson(writer, value_.language)
        writer.name("timestamp")
        this.nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
