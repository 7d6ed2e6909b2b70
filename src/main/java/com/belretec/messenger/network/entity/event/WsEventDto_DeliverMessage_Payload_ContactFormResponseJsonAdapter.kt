/*
 * Converts the ContactFormResponse payload of a delivered-message event between JSON and its
 * Kotlin object using Moshi. fromJson reads the object once and matches each key against a fixed
 * option list. It keeps the values in locals and builds the object only after the closing brace.
 * toJson writes the same four keys in the same order. The nested content object goes to whatever
 * adapter Moshi returns for the Content type, and a single String adapter serves both id fields.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_ContactFormResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.ContactFormResponse>() {
    /**
     * The index order here must match the when branches in fromJson: message_id is 0,
     * conversation_id 1, content 2 and timestamp 3. Reordering one without the other puts values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message_id",
            "conversation_id", "content", "timestamp")

    /**
     * Non-null String adapter shared by message_id and conversation_id, since both read and write
     * plain strings.
     */
    private val messageIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "messageId")

    private val contentAdapter: JsonAdapter<WsEventDto.DeliverMessage.Payload.ContactFormResponse.Content?>
            = moshi.adapter(WsEventDto.DeliverMessage.Payload.ContactFormResponse.Content::class.java,
            emptySet(), "content")

    private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "timestamp")

    /**
     * Capacity 75 is the exact result length: 21 characters for the prefix, 53 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(75)
            .append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ContactFormResponse").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.ContactFormResponse {
        var messageId: String? = null
        var conversationId: String? = null
        var content: WsEventDto.DeliverMessage.Payload.ContactFormResponse.Content? = null
        var timestamp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options. Its name and value are skipped, so
            // extra fields do not fail parsing. If a key appears twice, the later value overwrites
            // the earlier one.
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
                // timestamp may be absent or JSON null, and both cases leave it null, unlike the
                // three required fields.
                3 -> timestamp = timestampAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is consumed. A missing key fails
        // here with missingProperty, while an explicit null has already failed inside the loop
        // with unexpectedNull.
        return WsEventDto.DeliverMessage.Payload.ContactFormResponse(messageId ?: throw Util.missingProperty("messageId",
                "message_id", reader), conversationId ?: throw Util.missingProperty("conversationId",
                "conversation_id", reader), content ?: throw Util.missingProperty("content", "content",
                reader), timestamp)
    }

    override fun toJson(writer: JsonWriter, value_: WsEventDto.DeliverMessage.Payload.ContactFormResponse?) {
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
