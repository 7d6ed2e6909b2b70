/*
 * Reads and writes the sender object nested inside a sender-joined payload, mapping the JSON keys
 * id, type and subtype to Sender's id, type and subType. fromJson collects the three values in
 * locals and drops unknown keys. It constructs Sender only once the whole object is consumed, so a
 * later duplicate key overwrites an earlier one.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WsEventDto_SenderJoined_Payload_SenderJsonAdapter(moshi: Moshi) : JsonAdapter<WsEventDto.SenderJoined.Payload.Sender>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "subtype")

    /**
     * id must be a non-null string: a JSON null throws unexpectedNull immediately, while an absent
     * id throws missingProperty after endObject.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Used for both type and subtype. Either may be absent or null and then stays null on the
     * built Sender.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WsEventDto.SenderJoined.Payload.Sender)"
    }

    override fun fromJson(reader: JsonReader): WsEventDto.SenderJoined.Payload.Sender {
        var id: String? = null

        var type: String? = null

        var subType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = this.nullableStringAdapter.fromJson(reader)
                2 -> subType = this.nullableStringAdapter.fromJson(reader)
                else -> {
                }
            }
        }
        reader.endObject()
        return id?.let { i ->
            WsEventDto.SenderJoined.Payload.Sender(
                id = i,
                type = type,
                subType = subType
            )
        } ?: throw Util.missingProperty("id", "id", reader)
    }

    override fun toJson(writer: JsonWriter, value_: WsEventDto.SenderJoined.Payload.Sender?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        // The JSON key is lowercase subtype although the property is subType, matching the name
        // that options reads.
        writer.name("subtype")
        this.nullableStringAdapter.toJson(writer, value_.subType)
        writer.endObject()
    }
}
