/*
 * Converts the content of a chat menu response, a reply target and a chosen option, between JSON
 * and Content using Moshi. Both fields are required strings, and both are read and written through
 * the single String adapter. fromJson ignores unknown keys and throws if either field is null or
 * missing, and toJson writes the two keys in a fixed order.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.ChatMenuResponse.Content
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_ChatMenuResponse_ContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<Content>() {
    /**
     * Index 0 maps to replyToMessageId and index 1 to chosenOptionId in fromJson, so this order
     * must stay aligned with the when branches.
     */
    private val options: Options = Options.of("reply_to_message_id", "chosen_option_id")

    /**
     * The replyToMessageId label only marks where this adapter was requested; the same instance
     * also reads and writes chosen_option_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "replyToMessageId")


    override fun toString(): String = buildString(80) {
        append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.ChatMenuResponse.Content").append(')')
    }

    override fun fromJson(reader: JsonReader): Content {
        var replyToMessageId: String? = null
        var chosenOptionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> replyToMessageId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("replyToMessageId", "reply_to_message_id", reader)

                // A JSON null for chosen_option_id fails here, before the object is finished.
                1 -> chosenOptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chosenOptionId",
                    "chosen_option_id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"reply_to_message_id":"m7","chosen_option_id":"o2"} gives Content(m7, o2); an
        // empty object throws missingProperty for replyToMessageId, which is checked first.
        return Content(
                replyToMessageId = replyToMessageId ?:
                throw Util.missingProperty("replyToMessageId", "reply_to_message_id", reader),
                chosenOptionId = chosenOptionId ?:
                throw Util.missingProperty("chosenOptionId", "chosen_option_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Content?) {
        // Null is refused here, so nullable content has to go through a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reply_to_message_id")
        stringAdapter.toJson(writer, value_.replyToMessageId)
        writer.name("chosen_option_id")
        stringAdapter.toJson(writer, value_.chosenOptionId)
        writer.endObject()
    }
}
