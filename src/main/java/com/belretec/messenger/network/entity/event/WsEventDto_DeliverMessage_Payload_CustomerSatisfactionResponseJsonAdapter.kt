/*
 * Converts the customer-satisfaction-response payload of a delivered message between JSON and its
 * Kotlin object, using the keys message_id, conversation_id, content and timestamp. The
 * constructor obtains one adapter per value type from the given Moshi instance, and the nested
 * content object goes through an adapter for its own Content type. fromJson walks the JSON object
 * once, storing each value in a local variable, and checks the required values only after the
 * object ends. toJson writes all four keys in the same order as the key list.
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

class WsEventDto_DeliverMessage_Payload_CustomerSatisfactionResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<DeliverMessage.Payload.CustomerSatisfactionResponse>() {
    /**
     * The position of each key is the index that selectName returns, so the numbered branches in
     * fromJson depend on this exact order; reordering the strings without renumbering the branches
     * would put values into the wrong properties.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("message_id", "conversation_id", "content", "timestamp")

    /**
     * Serves both message_id and conversation_id, since both are non-null strings.
     */
    private val messageIdAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(
            moshi,  String::class.java,
            "messageId", """moshi.adapter(String::cl…Set(),
      "messageId")""")

    private val contentAdapter:
            JsonAdapter<DeliverMessage.Payload.CustomerSatisfactionResponse.Content> =
            JsonAdapters.adapterFor(
            moshi,  DeliverMessage.Payload.CustomerSatisfactionResponse.Content::class.java,
            "content", """moshi.adapter(WsEventDto…   emptySet(), "content")""")

    /**
     * Typed as nullable, so a null timestamp is accepted rather than rejected.
     */
    private val timestampAdapter: JsonAdapter<String?> = JsonAdapters.adapterFor(
            moshi,  String::class.java,
            "timestamp", """moshi.adapter(String::cl… emptySet(), "timestamp")""")

    /**
     * The capacity 84 equals the 21-character prefix plus the 62-character type name plus 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
            StringBuilderUtils.appendWithSeparator(StringBuilder(84), "GeneratedJsonAdapter(",
            "WsEventDto.DeliverMessage.Payload.CustomerSatisfactionResponse", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): DeliverMessage.Payload.CustomerSatisfactionResponse {
        var messageId: String? = null
        var conversationId: String? = null
        var content: DeliverMessage.Payload.CustomerSatisfactionResponse.Content? = null
        var timestamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice simply overwrites the earlier value, because each branch
            // reassigns its variable.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under a required key fails at once with an error naming both the
                    // property and the key, instead of being treated as absent.
                    messageId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "message_id", reader)
                }
                1 -> {
                    conversationId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId", "conversation_id", reader)
                }
                2 -> {
                    content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                }
                // No null check here, so an explicit null and a missing key both leave timestamp
                // null.
                3 -> timestamp = timestampAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The skipName call above is needed because selectName does not consume a name
                    // it fails to match; the value is then skipped whole, however deeply it nests.
                    reader.skipValue()
                }
            }
        }
        // Required keys are checked only after the closing brace is consumed, so input such as
        // {"conversation_id":"c","content":{}} is read to the end and then fails on messageId.
        reader.endObject()
        return DeliverMessage.Payload.CustomerSatisfactionResponse(
                messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
                conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversation_id", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                timestamp = timestamp
        )
    }

    override fun toJson(writer: JsonWriter, `value`: DeliverMessage.Payload.CustomerSatisfactionResponse?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order they are read, with the messageId adapter reused for
        // conversation_id.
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
