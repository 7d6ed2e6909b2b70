/*
 * Converts a chat menu response between JSON and ChatMenuResponse using Moshi. Snake_case JSON
 * keys map onto camelCase properties, and the nested content object is handed to a Content adapter
 * obtained from the same Moshi instance. fromJson collects the fields in any key order and checks
 * after the loop that every required field was present. toJson always emits the four keys in the
 * order of the options table.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.ChatMenuResponse
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.ChatMenuResponse.Content
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_ChatMenuResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChatMenuResponse>() {
    /**
     * The index of each name here selects the matching when branch in fromJson, so the list and
     * the branches must change together.
     */
    private val options: Options = Options.of("message_id", "conversation_id", "content", "timestamp")

    /**
     * One String adapter serves both message_id and conversation_id, because both are required
     * non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "messageId")

    /**
     * The nested object is delegated to whatever adapter Moshi supplies for Content, so that
     * adapter's own required-field rules apply inside it.
     */
    private val contentAdapter: JsonAdapter<Content> = moshi.adapter(Content::class.java, emptySet(),
        "content")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "timestamp")


    override fun toString(): String = buildString(72) {
        append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ChatMenuResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ChatMenuResponse {
        var messageId: String? = null
        var conversationId: String? = null
        var content: Content? = null
        var timestamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null here fails immediately with unexpectedNull, which is separate from
                // the missingProperty check after the loop for a key that is absent.
                0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
                    "message_id", reader)

                1 -> conversationId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("conversationId", "conversation_id", reader)

                2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                    "content", reader)

                // timestamp is optional: a null value and a missing key both leave it null without
                // any error.
                3 -> timestamp = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"message_id":"m1","conversation_id":"c1","content":{...}} gives timestamp
        // null; leaving out conversation_id throws missingProperty naming conversationId and
        // conversation_id.
        return ChatMenuResponse(
                messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
                conversationId = conversationId ?:
                throw Util.missingProperty("conversationId", "conversation_id", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                timestamp = timestamp
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChatMenuResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_id")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("conversation_id")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        // Whether a null timestamp appears in the output depends on the writer's serializeNulls
        // setting.
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
