/*
 * Reads and writes the content of a customer-satisfaction request: rating type, rating question,
 * follow-up question, placeholder text for the follow-up input and a thank-you message. All five
 * are required non-null strings, so one String adapter handles every field. fromJson fills locals
 * by key index and checks all five after the object closes. toJson writes them in the same order
 * as the option list.
 */
package com.belretec.messenger.network.entity.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WsEventDto_DeliverMessage_Payload_CustomerSatisfactionRequest_ContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest.Content>() {
    /**
     * Positions 0 to 4 map to ratingType, ratingQuestion, followUpQuestion, inputFieldHint and
     * thankYouMessage. The key followup_question_placeholder_text feeds inputFieldHint, so the
     * JSON and Kotlin names differ there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rating_type",
            "rating_question", "followup_question", "followup_question_placeholder_text",
            "thank_you_message")

    /**
     * Created under the name ratingType but shared by all five fields, since each one is a
     * non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "ratingType")

    /**
     * Capacity 91 is 21 for the prefix plus 69 for the type name plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(91)
            .append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest.Content"
                    ).append(')').toString()

    override fun fromJson(reader: JsonReader): WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest.Content {
        var ratingType: String? = null
        var ratingQuestion: String? = null
        var followUpQuestion: String? = null
        var inputFieldHint: String? = null
        var thankYouMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values. A repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> ratingType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratingType",
                        "rating_type", reader)
                1 -> ratingQuestion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratingQuestion",
                        "rating_question", reader)
                2 -> followUpQuestion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followUpQuestion",
                        "followup_question", reader)
                // The JSON key and the property name differ here, and the error reports both:
                // unexpectedNull names inputFieldHint and followup_question_placeholder_text.
                3 -> inputFieldHint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inputFieldHint",
                        "followup_question_placeholder_text", reader)
                4 -> thankYouMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thankYouMessage",
                        "thank_you_message", reader)
            }
        }
        reader.endObject()
        // Each missing key throws in argument order. If both rating_type and thank_you_message are
        // absent, the error names rating_type.
        return WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest.Content(ratingType
                ?: throw Util.missingProperty("ratingType", "rating_type", reader),
                ratingQuestion ?: throw Util.missingProperty("ratingQuestion", "rating_question",
                        reader), followUpQuestion ?: throw Util.missingProperty("followUpQuestion",
                "followup_question", reader), inputFieldHint ?: throw Util.missingProperty("inputFieldHint",
                "followup_question_placeholder_text", reader), thankYouMessage ?: throw Util.missingProperty("thankYouMessage",
                "thank_you_message", reader))
    }

    override fun toJson(writer: JsonWriter,
            value_: WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest.Content?
    ) {
        // A null value is refused outright, because this adapter only writes complete objects.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rating_type")
        stringAdapter.toJson(writer, value_.ratingType)
        writer.name("rating_question")
        stringAdapter.toJson(writer, value_.ratingQuestion)
        writer.name("followup_question")
        stringAdapter.toJson(writer, value_.followUpQuestion)
        // Written under the same JSON name that fromJson reads, so a round trip keeps
        // inputFieldHint.
        writer.name("followup_question_placeholder_text")
        stringAdapter.toJson(writer, value_.inputFieldHint)
        writer.name("thank_you_message")
        stringAdapter.toJson(writer, value_.thankYouMessage)
        writer.endObject()
    }
}
