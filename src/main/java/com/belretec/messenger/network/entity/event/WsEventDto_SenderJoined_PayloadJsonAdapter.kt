/*
 * Converts the payload of a sender-joined event between JSON and WsEventDto.SenderJoined.Payload
 * using Moshi. fromJson walks the object's keys once, hands each known value to a delegate adapter
 * held in a field and skips every other key. It builds the payload only after endObject, and
 * toJson writes the same five keys back in a fixed order. The nested sender object is read and
 * written by whatever adapter the Moshi instance supplies for Sender, so both sides depend on that
 * adapter's shape for it.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WsEventDto_SenderJoined_PayloadJsonAdapter(moshi: Moshi) : JsonAdapter<WsEventDto.SenderJoined.Payload>() {
    /**
     * Key order fixes the indices selectName returns, from 0 for sender to 4 for timestamp. Only
     * conversation_id is snake_case, so a JSON key spelled conversationId is skipped as unknown
     * and the payload is then reported as missing that property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sender", "senderName", "avatarUrl", "conversation_id", "timestamp")

    private val senderAdapter: JsonAdapter<WsEventDto.SenderJoined.Payload.Sender> = moshi.adapter(WsEventDto.SenderJoined.Payload.Sender::class.java, emptySet(), "sender")

    /**
     * Shared by senderName, avatarUrl and timestamp, which all accept JSON null or absence and
     * then stay null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "senderName")

    /**
     * conversationId must be a non-null string: a JSON null throws unexpectedNull at once, while
     * an absent key throws missingProperty only after the whole object has been read.
     */
    private val stringAdapter1: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "conversationId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WsEventDto.SenderJoined.Payload)"
    }

    override fun fromJson(reader: JsonReader): WsEventDto.SenderJoined.Payload {
        var sender: WsEventDto.SenderJoined.Payload.Sender? = null

        var senderName: String? = null

        var avatarUrl: String? = null

        var conversationId: String? = null

        var timestamp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> sender = this.senderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender", "sender", reader)
                1 -> senderName = this.stringAdapter.fromJson(reader)
                2 -> avatarUrl = this.stringAdapter.fromJson(reader)
                3 -> conversationId = this.stringAdapter1.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
                        "conversation_id", reader)

                4 -> timestamp = this.stringAdapter.fromJson(reader)
                else -> {
                }
            }
        }
        reader.endObject()
        // sender is checked before conversationId, so an object missing both reports sender. A key
        // that appears twice keeps its last value, because each match simply overwrites the local.
        return sender?.let { s ->
            WsEventDto.SenderJoined.Payload(
                sender = s,
                senderName = senderName,
                avatarUrl = avatarUrl,
                conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversation_id",
                        reader),
                timestamp = timestamp
            )
        } ?: throw Util.missingProperty("sender", "sender", reader)
    }

    /**
     * Every key is written, even for null fields. Whether a null pair reaches the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: WsEventDto.SenderJoined.Payload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sender")
        this.senderAdapter.toJson(writer, value_.sender)
        writer.name("senderName")
        this.stringAdapter.toJson(writer, value_.senderName)
        writer.name("avatarUrl")
        this.stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("conversation_id")
        this.stringAdapter1.toJson(writer, value_.conversationId)
        writer.name("timestamp")
        this.stringAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
