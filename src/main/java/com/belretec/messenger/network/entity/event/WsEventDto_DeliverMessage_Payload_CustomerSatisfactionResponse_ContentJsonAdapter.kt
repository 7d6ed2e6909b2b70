/*
 * Converts the content of a customer-satisfaction response between JSON and its Kotlin object: the
 * id of the message being answered (reply_to_message_id), an integer score and an optional
 * comment. The constructor fetches one adapter per property from Moshi. fromJson walks the object
 * once, collects the values, and then requires reply_to_message_id and score. toJson writes the
 * three keys in the order the key list gives them.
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

class WsEventDto_DeliverMessage_Payload_CustomerSatisfactionResponse_ContentJsonAdapter(moshi: Moshi) :
        JsonAdapter<DeliverMessage.Payload.CustomerSatisfactionResponse.Content>() {
    /**
     * Indexes 0, 1 and 2 here match the branches in fromJson, and -1 stands for any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("reply_to_message_id", "score", "comment")

    private val replyToMessageIdAdapter: JsonAdapter<String> =
            JsonAdapters.adapterFor(moshi,  String::class.java,
            "replyToMessageId", """moshi.adapter(String::cl…      "replyToMessageId")""")

    /**
     * Requested with Int::class.java, the primitive int class, which matches the non-null score.
     */
    private val scoreAdapter: JsonAdapter<Int> = JsonAdapters.adapterFor(
            moshi,  Int::class.java,
            "score", """moshi.adapter(Int::class…ava, emptySet(), "score")""")

    /**
     * Nullable, so the comment may be null or left out.
     */
    private val commentAdapter: JsonAdapter<String?> = JsonAdapters.adapterFor(
            moshi,  String::class.java,
            "comment", """moshi.adapter(String::cl…   emptySet(), "comment")""")

    /**
     * 92 equals 21 for the prefix, 70 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String =
            StringBuilderUtils.appendWithSeparator(StringBuilder(92), "GeneratedJsonAdapter(",
            "WsEventDto.DeliverMessage.Payload.CustomerSatisfactionResponse.Content", ')', "toString(...)")

    override
            fun fromJson(reader: JsonReader): DeliverMessage.Payload.CustomerSatisfactionResponse.Content {
        var replyToMessageId: String? = null
        // Held as Int? so that a missing score can be told apart from a real 0.
        var score: Int? = null
        var comment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    replyToMessageId = replyToMessageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyToMessageId", "reply_to_message_id", reader)
                }
                1 -> {
                    // No range is enforced, so any integer the adapter yields, including a
                    // negative one, is kept.
                    score = scoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                }
                // A null comment and a missing comment give the same result.
                2 -> comment = commentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name has to be skipped first, because an unmatched name is left
                    // unconsumed by selectName.
                    reader.skipValue()
                }
            }
        }
        // Missing keys are reported only after the whole object has been consumed; for example,
        // {"score":5} fails on replyToMessageId.
        reader.endObject()
        return DeliverMessage.Payload.CustomerSatisfactionResponse.Content(
                replyToMessageId = replyToMessageId ?: throw Util.missingProperty("replyToMessageId", "reply_to_message_id", reader),
                score = score ?: throw Util.missingProperty("score", "score", reader),
                comment = comment
        )
    }

    override
            fun toJson(writer: JsonWriter, `value`: DeliverMessage.Payload.CustomerSatisfactionResponse.Content?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, comment included, in the same order as the key list.
        writer.beginObject()
        writer.name("reply_to_message_id")
        replyToMessageIdAdapter.toJson(writer, `value`.replyToMessageId)
        writer.name("score")
        scoreAdapter.toJson(writer, `value`.score)
        writer.name("comment")
        commentAdapter.toJson(writer, `value`.comment)
        writer.endObject()
    }
}
