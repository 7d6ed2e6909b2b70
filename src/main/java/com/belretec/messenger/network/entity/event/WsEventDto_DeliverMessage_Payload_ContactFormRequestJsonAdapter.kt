/*
 * Converts a contact form request between JSON and ContactFormRequest using Moshi. It reads two
 * required identifiers and an optional timestamp. fromJson accepts the keys in any order, skips
 * names it does not know, and checks for required fields only after the whole object has been
 * consumed. toJson writes all three keys in the order of the options table.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.ContactFormRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_ContactFormRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContactFormRequest>() {
    /**
     * selectName returns the position of the key in this list, or -1 for any other key; the when
     * branches in fromJson rely on positions 0 to 2.
     */
    private val options: Options = Options.of("message_id", "conversation_id", "timestamp")

    /**
     * This adapter handles both required identifiers, and its non-null type is why fromJson
     * converts a JSON null into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "messageId")

    /**
     * This adapter is looked up separately for timestamp, the only field allowed to be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "timestamp")


    override fun toString(): String = buildString(74) {
        append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ContactFormRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ContactFormRequest {
        var messageId: String? = null
        var conversationId: String? = null
        var timestamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated message_id key overwrites the earlier value rather than raising an
                // error.
                0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
                    "message_id", reader)

                1 -> conversationId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("conversationId", "conversation_id", reader)

                2 -> timestamp = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"conversation_id":"c9","message_id":"m3"} gives timestamp null, since key
        // order does not matter; leaving out message_id throws missingProperty naming messageId
        // and message_id.
        return ContactFormRequest(
                messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
                conversationId = conversationId ?:
                throw Util.missingProperty("conversationId", "conversation_id", reader),
                timestamp = timestamp
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContactFormRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_id")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("conversation_id")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("timestamp")
        // A null timestamp is handed to the writer, and the writer's serializeNulls setting
        // decides whether the key appears.
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
