/*
 * Reads and writes the content object of a contact-form response, which has a required
 * reply_to_message_id and message and an optional email and name. fromJson collects values into
 * locals while it scans the keys, then builds the Content once the object ends. toJson emits all
 * four keys in option order. A non-null String adapter handles the required fields and a nullable
 * one handles the optional fields.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_ContactFormResponse_ContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.ContactFormResponse.Content>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reply_to_message_id",
            "message", "email", "name")

    /**
     * Used for both required strings, reply_to_message_id and message, so a JSON null for either
     * is rejected in the loop.
     */
    private val replyToMessageIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "replyToMessageId")

    /**
     * Nullable String adapter shared by email and name, so a JSON null for either is accepted and
     * kept as null.
     */
    private val emailAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "email")

    /**
     * Capacity 83 is 21 prefix characters plus 61 for the type name plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(83)
            .append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ContactFormResponse.Content"
                    ).append(')').toString()

    override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.ContactFormResponse.Content {
        var replyToMessageId: String? = null
        var message: String? = null
        var email: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values. For a repeated key,
            // the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> replyToMessageId = replyToMessageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyToMessageId",
                        "reply_to_message_id", reader)
                1 -> message = replyToMessageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                2 -> email = emailAdapter.fromJson(reader)
                3 -> name = emailAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An absent email or name stays null, so only the two required fields can throw here. For
        // example, an object with only message fails with missingProperty for replyToMessageId.
        return WsEventDto.DeliverMessage.Payload.ContactFormResponse.Content(replyToMessageId ?: throw Util.missingProperty("replyToMessageId",
                "reply_to_message_id", reader), message ?: throw Util.missingProperty("message", "message",
                reader), email, name)
    }

    override fun toJson(writer: JsonWriter, value_: WsEventDto.DeliverMessage.Payload.ContactFormResponse.Content?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reply_to_message_id")
        replyToMessageIdAdapter.toJson(writer, value_.replyToMessageId)
        writer.name("message")
        replyToMessageIdAdapter.toJson(writer, value_.message)
        writer.name("email")
        emailAdapter.toJson(writer, value_.email)
        writer.name("name")
        // When name is null, whether the key appears in the output depends on the writer's
        // serializeNulls setting.
        emailAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
