/*
 * Converts between a JSON object with the keys message_id, conversation_id, content and timestamp
 * and a FormResponse value, in both directions. fromJson walks the object key by key, matches each
 * name against options and keeps each value in a local variable until endObject. Only then does it
 * build the FormResponse, once it has checked that every required value was seen. toJson writes
 * the same four keys in a fixed order. The nested content object is handed to contentAdapter, so
 * that adapter's rules apply inside it, and all three field adapters are built once from the given
 * Moshi and reused on every call.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormResponse
import com.belretec.messenger.conversation.JsonAdapters
import com.belretec.messenger.conversation.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_FormResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FormResponse>() {

    /**
     * The order of these names fixes the index that selectName returns in fromJson, from 0 for
     * message_id to 3 for timestamp; reordering them without changing the when branches would send
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message_id", "conversation_id",
            "content", "timestamp")

    /**
     * Used for both message_id and conversation_id, since both are plain strings; only its name
     * argument refers to messageId.
     */
    private val messageIdAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java, "messageId",
            "moshi.adapter(String::cl\u2026Set(),\n      \"messageId\")")

    private val contentAdapter: JsonAdapter<FormResponse.Content> =
            JsonAdapters.adapterFor(moshi, FormResponse.Content::class.java, "content",
                    "moshi.adapter(WsEventDto\u2026tySet(),\n      \"content\")")

    private val timestampAdapter: JsonAdapter<String> = JsonAdapters.adapterFor(moshi, String::class.java, "timestamp",
            "moshi.adapter(String::cl\u2026 emptySet(), \"timestamp\")")

    override fun toString(): String =
            StringBuilderUtils.appendWithSeparator(StringBuilder(68), "GeneratedJsonAdapter(",
                    "WsEventDto.DeliverMessage.Payload.FormResponse", ')', "toString(...)")

    override fun fromJson(reader: JsonReader): FormResponse {
        var messageId: String? = null
        var conversationId: String? = null
        var content: FormResponse.Content? = null
        var timestamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but set to JSON null fails here at once through
                // unexpectedNull, while a key that never appears is caught later by
                // missingProperty. If a key repeats, the later value overwrites the earlier one.
                0 -> messageId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
                        "message_id", reader)
                1 -> conversationId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
                        "conversation_id", reader)
                2 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                // timestamp is the only optional field: there is no null check, so a missing or
                // null timestamp leaves the property null.
                3 -> timestamp = timestampAdapter.fromJson(reader)
                -1 -> {
                    // A key not in options, for example an extra "sender", is skipped together
                    // with its whole value, nested objects included, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FormResponse(
                messageId = messageId ?: throw Util.missingProperty("messageId", "message_id", reader),
                conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversation_id",
                        reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                timestamp = timestamp)
    }

    override fun toJson(writer: JsonWriter, value: FormResponse?) {
        // Null is refused here; callers that may hold a null must wrap this adapter with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_id")
        messageIdAdapter.toJson(writer, value.messageId)
        writer.name("conversation_id")
        messageIdAdapter.toJson(writer, value.conversationId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("timestamp")
        // timestamp may be null and is passed on as is; whether a null pair reaches the output
        // depends on timestampAdapter and on the writer's serializeNulls setting.
        timestampAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}
