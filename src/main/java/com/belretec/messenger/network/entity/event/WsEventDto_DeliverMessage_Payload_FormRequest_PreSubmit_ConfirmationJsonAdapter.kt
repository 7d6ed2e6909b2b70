/*
 * Converts the confirmation shown before a form is submitted: a required question string and a
 * required list of buttons. fromJson collects both through their adapters, skips unknown names and
 * builds Confirmation only after endObject. toJson writes question and then buttons. Each list
 * element is parsed by the adapter Moshi resolves for Button, so one malformed button makes the
 * whole confirmation fail.
 */
package com.belretec.messenger.network.entity.event

import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.PreSubmit.Button
import com.belretec.messenger.network.entity.event.WsEventDto.DeliverMessage.Payload.FormRequest.PreSubmit.Confirmation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class
WsEventDto_DeliverMessage_Payload_FormRequest_PreSubmit_ConfirmationJsonAdapter(moshi: Moshi) :
        JsonAdapter<Confirmation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("question", "buttons")

    private val questionAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "question")

    // Types.newParameterizedType keeps the element type available at runtime, which a plain
    // List::class.java would not, so each element is decoded as a Button.
    private val buttonsAdapter: JsonAdapter<List<Button>> =
        moshi.adapter<List<Button>>(Types.newParameterizedType(List::class.java, Button::class.java),
            emptySet(), "buttons")

    // Capacity 90 is the exact length: 21 characters for the prefix, 68 for the type name and 1
    // for the closing parenthesis.
    override fun toString(): String = buildString(90) {
            append("GeneratedJsonAdapter(").append("WsEventDto.DeliverMessage.Payload.FormRequest.PreSubmit.Confirmation").append(')') }

    override fun fromJson(reader: JsonReader): Confirmation {
        var question: String? = null
        var buttons: List<Button>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    question = questionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("question", "question", reader)
                // A null buttons value is rejected, but an empty array is accepted and yields an
                // empty list.
                1 ->
                    buttons = buttonsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttons",
                            "buttons", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Confirmation(
            question = question ?: throw Util.missingProperty("question", "question", reader),
            buttons = buttons ?: throw Util.missingProperty("buttons", "buttons", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Confirmation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        questionAdapter.toJson(writer, value.question)
        writer.name("buttons")
        buttonsAdapter.toJson(writer, value.buttons)
        writer.endObject()
    }
}
