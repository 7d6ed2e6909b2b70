/*
 * Converts the form-request payload of a delivered message between JSON and its Kotlin object. It
 * uses the same four keys, the same required and optional rules and the same control flow as the
 * customer-satisfaction adapter above; only the type of the nested content differs. fromJson reads
 * message_id, conversation_id and content as required values and timestamp as optional, and toJson
 * writes all four in a fixed order.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage
import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_FormRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<DeliverMessage.Payload.FormRequest>() {
    /**
     * The order of these keys sets the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("message_id", "conversation_id", "content", "timestamp")

    /**
     * Also used for conversation_id, so both ids are read and written as non-null strings.
     */
    private val messageIdAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(
            moshi,  String::class.java,
            "messageId", """moshi.adapter(String::cl…Set(),
      "messageId")""")

    /**
     * The nested form description is read and written through an adapter for FormRequest.Content,
     * obtained from Moshi.
     */
    private val contentAdapter: JsonAdapter<DeliverMessage.Payload.FormRequest.Content> =
            JsonAdapters.adapterFor(moshi,  DeliverMessage.Payload.FormRequest.Content::class.java,
            "content", """moshi.adapter(WsEventDto…tySet(),
      "content")""")

    /**
     * Nullable, so a timestamp that is null or left out is allowed.
     */
    private val timestampAdapter: JsonAdapter<String?> = JsonAdapters.adapterFor(
            moshi,  String::class.java,
            "timestamp", """moshi.adapter(String::cl… emptySet(), "timestamp")""")

    /**
     * 67 equals the 21-character prefix plus the 45-character type name plus 1 for the
     * parenthesis.
     */
    override fun toString(): String =
            StringBuilderUtils.appendWithSeparator(StringBuilder(67), "GeneratedJsonAdapter(",
            "WsEventDto.DeliverMessage.Payload.FormRequest", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): DeliverMessage.Payload.FormRequest {
        var messageId: String? = null
        var conversationId: String? = null
        var content: DeliverMessage.Payload.FormRequest.Content? = null
        var timestamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps its last value, because each branch simply reassigns.
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null required value is rejected here, before the rest of the
                    // object is read.
                    messageId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "message_id", reader)
                }
                1 -> {
                    // conversation_id is read through the message id adapter, so it must be a
                    // non-null string too.
                    conversationId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId", "conversation_id", reader)
                }
                2 -> {
                    content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                }
                // Absent and null both leave timestamp null.
                3 -> timestamp = timestampAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This runs after the name is skipped, because an unknown name is not consumed
                    // by selectName.
                    reader.skipValue()
                }
            }
        }
        // Missing required keys are detected only once the object is fully consumed; for example,
        // an object holding only message_id and content fails on conversationId.
        reader.endObject()
        return DeliverMessage.Payload.FormRequest(
                messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
                conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversation_id", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                timestamp = timestamp
        )
    }

    override fun toJson(writer: JsonWriter, `value`: DeliverMessage.Payload.FormRequest?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key order matches the key list, so a value written here reads back into the same
        // properties.
        writer.beginObject()
        writer.name("message_id")
        messageIdAdapter.toJson(writer, `value`.messageId)
        writer.name("conversation_id")
        messageIdAdapter.toJson(writer, `value`.conversationId)
        writer.name("content")
        contentAdapter.toJson(writer, `value`.content)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, `value`.timestamp)
        writer.endObject()
    }
}
