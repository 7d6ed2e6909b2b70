/*
 * Maps the CustomerSatisfactionRequest payload of a delivered-message event to and from JSON.
 * message_id, conversation_id and content are required and timestamp is optional. The nested
 * content goes to the adapter Moshi provides for CustomerSatisfactionRequest.Content. Parsing
 * collects values into locals and validates them after endObject. Serialization writes the four
 * keys in a fixed order that matches the option list.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_CustomerSatisfactionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest>() {
    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message_id",
            "conversation_id", "content", "timestamp")

    private val messageIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "messageId")

    /**
     * The adapter type is nullable, yet fromJson rejects a JSON null content with unexpectedNull,
     * so the value passed to the constructor is never null.
     */
    private val contentAdapter: JsonAdapter<WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest.Content?>
            = moshi.adapter(WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest.Content::class.java,
            emptySet(), "content")

    private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "timestamp")

    /**
     * Capacity 83 is 21 for the prefix plus 61 for the type name plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(83)
            .append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest").append(')').toString()

    override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest {
        var messageId: String? = null
        var conversationId: String? = null
        var content: WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest.Content? = null
        var timestamp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys outside the options give -1, and their names and values are skipped. A
            // duplicate key keeps the last value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> messageId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
                        "message_id", reader)
                1 -> conversationId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
                        "conversation_id", reader)
                2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                        "content", reader)
                3 -> timestamp = timestampAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Each missing key throws in argument order. For example, an object with only message_id
        // and content fails with missingProperty for conversationId, even if content itself is
        // valid.
        return WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest(messageId ?: throw Util.missingProperty("messageId",
                "message_id", reader), conversationId ?: throw Util.missingProperty("conversationId",
                "conversation_id", reader), content ?: throw Util.missingProperty("content", "content",
                reader), timestamp)
    }

    /**
     * Throws instead of writing null, so callers that may pass null need the nullSafe() wrapper
     * named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_id")
        messageIdAdapter.toJson(writer, value_.messageId)
        writer.name("conversation_id")
        messageIdAdapter.toJson(writer, value_.conversationId)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
