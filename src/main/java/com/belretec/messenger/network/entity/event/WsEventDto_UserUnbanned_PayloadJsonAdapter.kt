/*
 * Reads and writes the payload object of a user-unbanned event, which holds one optional
 * "timestamp" string. Decoding skips unknown keys and leaves timestamp null when the key is
 * missing or its value is null. Encoding always emits the timestamp key.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WsEventDto_UserUnbanned_PayloadJsonAdapter(moshi: Moshi) :
        JsonAdapter<WsEventDto.UserUnbanned.Payload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp")

    /**
     * Typed String? so a JSON null is accepted instead of raising an error, unlike the id adapter
     * of the event itself.
     */
    private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "timestamp")

    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("WsEventDto.UserUnbanned.Payload").append(')') }

    override fun fromJson(reader: JsonReader): WsEventDto.UserUnbanned.Payload {
        var timestamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> timestamp = timestampAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No mask or defaults constructor is needed, since a missing key and an explicit null both
        // produce Payload(null).
        return WsEventDto.UserUnbanned.Payload(timestamp)
    }

    override fun toJson(writer: JsonWriter, value_: WsEventDto.UserUnbanned.Payload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
